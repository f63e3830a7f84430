/*
 * Selects the elements of a source iterable that every criterion accepts, running one Filter
 * thread per criterion next to a visit thread that feeds them. Each visited element is pushed into
 * every filter and into the input vector. The filters report back through accepted and rejected.
 * An element goes to output once all current filters report it accepted, after which it is removed
 * from the filters and listeners are told. The visit is slowed while the largest filter backlog
 * exceeds INPUT_BUFFER_SIZE, and completion is fired only after every filter has removed itself.
 */
package gpf.search;

import gpf.traversal.IterableVisit;

import gpi.core.Nameable;
import gpi.search.Criterion;
import gpi.traversal.Visitor;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This selection stores criteria and collects all elements that are accepted
 * by all criteria once <code>build</code> is called.
 */

public class Selection<T> implements gpi.search.Selection<T,Criterion<? super T>>,Visitor<T>,FilterClient<T>,Nameable<String> {

	protected HashSet<Criterion<? super T>> criteria = new HashSet<Criterion<? super T>>();
	protected String name;
	protected Iterable<T> source;

	public void setName(String name){
		this.name = name;
	}

	protected Vector<T> input = new Vector<T>();
	protected Vector<T> output = new Vector<T>();

	/**
	 * Filters remove themselves from other threads when they finish, so each loop walks a snapshot.
	 */
	protected List<Filter<? super T>> filters = new CopyOnWriteArrayList<Filter<?super T>>();
	protected HashSet<SelectionListener> listeners = new HashSet<SelectionListener>();
	protected long startDate;
	/**
	 * Interval in milliseconds, used both by checkTick and as the wait timeout in visitCompleted.
	 */
	protected long tick = 5000;
	protected long nextTick;
	protected long visited = 0;
	protected IterableVisit<T> visit;

	protected static int INPUT_BUFFER_SIZE = 1000;

	public Selection(Iterable<T> documentCollection){
		this.source = documentCollection;
	}

	public Selection(Iterable<T> documentCollection, String name){
		this.source = documentCollection;
		this.name = name;
	}

	/**
	 * visit is only created by build, so abort must come after build.
	 */
	public void abort(){
		visit.abort();
		for (Filter<? super T> filter:filters){
			filter.abort();
			filter.interrupt();
		}
	}

	public void addCriterion(Criterion<? super T> criterion){ 
		criteria.add(criterion); }

	public void addSelectionListener(SelectionListener l){ listeners.add(l); }

	/**
	 * ok stays true only if every filter in the current snapshot reports t accepted; when no
	 * filters remain, it is true.
	 */
	public synchronized void accepted(T t){
		boolean ok = true;
		for (Filter<? super T> filter:filters)
			ok = ok && filter.wasAccepted(t);
		if (ok) {
			for (Filter<? super T> filter:filters)
				filter.remove(t); // remove from all filters
			// Removing it from all filters first keeps later acceptances from adding it to output
			// again; acceptances run one at a time, so two cannot both see it accepted.
			output.add(t);
			fireElementAdded(t); } }

	/**
	 * Filters are made from the criteria present at this moment. The visit thread starts before
	 * the filters, so elements can queue in them before they run.
	 */
	public void build(){
		visited = 0;
		startDate = System.currentTimeMillis();
		nextTick = startDate + tick;
		visit = new IterableVisit<T>(source,this);
		for (Criterion<? super T> criterion:criteria){
			Filter<T> filter = new Filter<T>(criterion,this);
			filters.add(filter); }
		new Thread(visit).start();
		for (Filter<?> filter:filters) filter.start(); }

	/**
	 * nextTick advances by a single tick, not to now plus tick. With a start of 0 and a tick of
	 * 5000, a call at 12000 returns true and sets 10000; the next call returns true again and sets
	 * 15000.
	 */
	public boolean checkTick(){
		if (System.currentTimeMillis() >= nextTick){
			nextTick+=tick;
			return true; }
		return false; }

	public void clear(){
		criteria.clear();
		input.clear(); }

	/**
	 * Wakes visitCompleted, which waits on this object for the filter list to empty.
	 */
	public void filteringCompleted(Filter<? super T> filter){
		filters.remove(filter);			
		synchronized (this){ notifyAll(); } }

	public void fireSelectionCompleted(){
		for (SelectionListener l:listeners)
			l.selectionCompleted(this); }

	public void fireElementAdded(T t){
		for (SelectionListener l:listeners)
			l.elementAdded(t); }

	/**
	 * Returns input, the visited elements not yet rejected, rather than output.
	 */
	public Collection<T> getContent(){ return input; }

	public String getName(){ 
		if (name!=null) return name;
		return source.toString(); }

	/**
	 * Reports the largest backlog among the filters; for example, backlogs of 3, 10 and 7 give 10.
	 */
	public int getUnfilteredCount() {
		int r = 0;
		for (Filter<? super T> f:filters){
			int s = f.getInputSize();
			if (s>r) r = s; }
		return r; }

	public void removeCriterion(Criterion<? super T> criterion){
		criteria.remove(criterion); }

	/**
	 * A single rejecting criterion is enough to drop t from every filter and from input.
	 */
	public void rejected(T t){
		for (Filter<? super T> filter:filters)
			filter.remove(t);
		input.remove(t); }

	/**
	 * With a buffer size of 1000, a backlog of 1000 wakes waiters and speeds the visit up, while a
	 * backlog of 1001 wakes waiters and slows it down.
	 */
	public void visit(T t){
		visited++;
		for (Filter<? super T> filter:filters)
			filter.add(t);
		input.add(t);
		int r = getUnfilteredCount();
		if (r>=INPUT_BUFFER_SIZE){ synchronized (this){ notifyAll(); } }
		// throttle the visit while the filters lag behind
		if (r>INPUT_BUFFER_SIZE) IterableVisit.slowDown(); else IterableVisit.speedUp(); }

	public void visitAborted(){ }

	/**
	 * Each filter is told to finish its queue and exit, then interrupted. The loop then waits one
	 * tick at a time, printing the backlog, until every filter has removed itself; interrupted
	 * waits are ignored.
	 */
	public void visitCompleted(){
		System.out.println("visit completed.");
		for (Filter<? super T> filter:filters){
			filter.completeAndExit();
			filter.interrupt(); }
		System.out.println("nearly finished.");
		
		while (!filters.isEmpty()){
			try { synchronized (this){ wait(tick);
				System.out.println("u'd:" + getUnfilteredCount()); } }
			catch (InterruptedException ie){ } }
		long elapsed = (System.currentTimeMillis()-startDate)/1000;
		fireSelectionCompleted(); }


	public void removeSelectionListener(SelectionListener l){
		listeners.remove(l); }

}
