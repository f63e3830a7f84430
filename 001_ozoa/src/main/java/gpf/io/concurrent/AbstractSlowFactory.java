/*
 * Builds a value of type T by calling the subclass's doEvaluate in one of two ways. The first runs
 * it on a new background thread and hands the result to a PatientConsumer. The second runs it
 * synchronously on behalf of a client factory. During a synchronous build, slow-task listener
 * lookups are redirected to that client, so progress goes to the client's listeners. Capability
 * observers live in a lazily created set and are all notified of a boolean change through one
 * shared event.
 */
package gpf.io.concurrent;

import gpf.notification.BooleanEvent;

import gpi.notification.CapabilityObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractSlowFactory<T> extends AbstractSlowTask implements SlowFactory<T> {

	public boolean isReady() { return true; }

	protected Set<CapabilityObserver<BooleanEvent<SlowFactory<T>>>> capabilityObservers;
	protected SlowFactory<?> client;
	protected List<FactoryThread> threads;

	public class FactoryThread extends Thread {
		private PatientConsumer<T> consumer;
		public FactoryThread(PatientConsumer<T> consumer) { 
			this.consumer = consumer;
		}
		/**
		 * The consumer is registered as a slow-task listener only while doEvaluate runs. If
		 * evaluation throws, the stack trace is printed and the consumer still receives
		 * objectCreated, with null as the result.
		 */
		public void run() {
			addSlowTaskListener(consumer);
			try {
				System.out.println("try to load neural net data");
				consumer.objectCreated(doEvaluate(),AbstractSlowFactory.this);
			}
			catch (Exception e) { 
				e.printStackTrace();
				consumer.objectCreated(null,AbstractSlowFactory.this); 
			}
			removeSlowTaskListener(consumer);
		}
	}
	protected abstract T doEvaluate();
	/**
	 * Each call starts its own thread and returns without waiting, so the result arrives later
	 * through the consumer.
	 */
	public void build(PatientConsumer<T> consumer) {
		FactoryThread thread = new FactoryThread(consumer);
		// The list is created on first use, so getThreadCount reports zero until a thread has been
		// started.
		if (threads==null) threads = new ArrayList<FactoryThread>();
		threads.add(thread);
		thread.start();
	}

	public T build(SlowFactory<?> client) { 
		// One client at a time: while client is set, a further call throws before evaluating. The
		// client is cleared once the build ends, so a later build may follow.
		if (this.client!=null) throw new RuntimeException("multiple simultaneous clients is not supported by AbstractSlowFactory");
		this.client = client;
		try {
			return doEvaluate();
		} finally {
			this.client = null;
		}
	}

	public int getThreadCount() { 
		if (this.threads==null) return 0;
		return this.threads.size();
	}

	/**
	 * While a synchronous build for a client is running, this returns the client's listeners, so
	 * progress reported during doEvaluate reaches the client.
	 */
	public List<SlowTaskListener> getSlowTaskListeners() { 
		if (client!=null) return client.getSlowTaskListeners();
		return slowTaskListeners;
	}

	public void addCapabilityObserver(CapabilityObserver<BooleanEvent<SlowFactory<T>>> observer){
		if (this.capabilityObservers==null) this.capabilityObservers = new HashSet<CapabilityObserver<BooleanEvent<SlowFactory<T>>>>();
		capabilityObservers.add(observer);	
	}

	/**
	 * No event is created when the observer set is null or empty; otherwise every observer
	 * receives the same event object.
	 */
	public void fireCapabilityChanged(boolean capable){
		if (this.capabilityObservers==null) return;
		if (this.capabilityObservers.isEmpty()) return;
		BooleanEvent<SlowFactory<T>> event = new BooleanEvent(capable,this); 
		for (CapabilityObserver<BooleanEvent<SlowFactory<T>>> o:capabilityObservers) o.capabilityChanged(event);
	}

	public void removeCapabilityObserver(CapabilityObserver<BooleanEvent<SlowFactory<T>>> observer){
		if (this.capabilityObservers==null) return;
		this.capabilityObservers.remove(observer);
	}

}
