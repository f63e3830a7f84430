/*
 * Exposes an object's properties as an indexed list of named keys with readable and writable
 * values, found by reflection through a pluggable Accessor. The model holds the target object, the
 * class to inspect and the accessor, which set() stores together and every other method passes on,
 * so set must come before any other call. ExplicitAccessor works through get and set methods and
 * ImplicitAccessor through fields. Each has a DECLARED constant using the class's own members and
 * a PUBLIC one using public members, inherited ones included.
 */
package gpf.awt.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectFormModel {

	/**
	 * Key i is the i-th method, in reflection array order, whose name starts with "get". Its key
	 * is the rest of the name in lowercase, so getWidth gives "width", which methodForName matches
	 * against both getter and setter names.
	 */
	public static enum ExplicitAccessor implements Accessor{
		
		DECLARED{
			// Counts only the methods that start with prefix and returns the one whose count
			// equals index. An index at or beyond that count throws IndexOutOfBoundsException.
			public Method getAccessMethod(int index, Class<?> clss, String prefix){
				Method[] methods = clss.getDeclaredMethods();
				int i=0;
				for(Method m : methods){
					if(m.getName().startsWith(prefix)){
						if(index == i)return m;
						else i++;
					}
				}
				throw new IndexOutOfBoundsException();
			}
			// name must already be lowercase to match, because the stripped method name is
			// lowercased before comparison. Declared methods may be private, so the match is made
			// accessible.
			public Method methodForName(String name, Class<?> clss, String prefix){
				Method[] methods = clss.getDeclaredMethods();
				for(Method m : methods){
					if(m.getName().startsWith(prefix)){
						if(m.getName().substring(prefix.length()).toLowerCase().equals(name)){m.setAccessible(true);return m;}
					}
				}
				throw new IllegalArgumentException("accessor not found for state: " + name);
			}
			// Uses the same prefix filter as getAccessMethod, so indexes 0 to count-1 are valid
			// there.
			public int getEntryCount(Class<?> clss, String prefix){
				Method[] methods = clss.getDeclaredMethods();
				int i=0;
				for(Method m : methods){
					if(m.getName().startsWith(prefix)){
						i++;
					}
				}
				return i;
			}
		},
		/**
		 * Same lookups over public methods, inherited ones included; unlike DECLARED, the found
		 * method is not made accessible here.
		 */
		PUBLIC{
			public Method getAccessMethod(int index, Class<?> clss, String prefix){
				Method[] methods = clss.getMethods();
				int i=0;
				for(Method m : methods){
					if(m.getName().startsWith(prefix)){
						if(index == i)return m;
						else i++;
					}
				}
				throw new IndexOutOfBoundsException();
			}
			public Method methodForName(String name, Class<?> clss, String prefix){
				Method[] methods = clss.getMethods();
				for(Method m : methods){
					if(m.getName().startsWith(prefix)){
						if(m.getName().substring(prefix.length()).toLowerCase().equals(name))return m;
					}
				}
				throw new IllegalArgumentException("accessor not found for state: " + name);
			}
			public int getEntryCount(Class<?> clss, String prefix){
				Method[] methods = clss.getMethods();
				int i=0;
				for(Method m : methods){
					if(m.getName().startsWith(prefix)){
						i++;
					}
				}
				return i;
			}
		},
		;
		
		protected final static String GET = "get";
		protected final static String SET = "set";
		
		/**
		 * Calls the setter with the single value. A missing setter raises IllegalArgumentException
		 * from methodForName, and reflection failures are wrapped in RuntimeException.
		 */
		@Override
		public void putValue(String name, Object object, Class<?> clss, Object value) {
			Method m = methodForName(name, clss, SET);
			try {
				m.invoke(object, value);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}	
		}

		/**
		 * The object is ignored: the key depends only on clss and the index-th getter.
		 */
		@Override
		public Object getKey(int index, Object object, Class<?> clss) {
			return keyName( getAccessMethod(index, clss, GET), GET);
		}
		
		@Override
		public Object getValue(String name, Object object, Class<?> clss) {
			Method m = methodForName(name, clss, GET);
			try {
				return m.invoke(object);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * A key is editable exactly when a setter with the same lowercased name exists; a failed
		 * lookup is turned into false.
		 */
		@Override
		public boolean isValueEditable(String name, Class<?> clss) {
			try{
				methodForName(name, clss, SET);
				return true;
			}catch(IllegalArgumentException iae){
				return false;
			}
		}

		/**
		 * Only getters count as entries, so a setter without a getter never appears as a key.
		 */
		@Override
		public int getEntryCount(Class<?> clss) {
			return getEntryCount(clss, GET);
		}
		protected String keyName(Method m, String prefix){
			return m.getName().substring(prefix.length()).toLowerCase();
		}
		protected abstract Method getAccessMethod(int index, Class<?> clss, String prefix);
		protected abstract Method methodForName(String name, Class<?> clss, String prefix);
		protected abstract int getEntryCount(Class<?> clss, String prefix);
		
	}
	
	/**
	 * Key i is the name of the i-th field in the reflection array, and values are read and written
	 * directly on the field.
	 */
	public static enum ImplicitAccessor implements Accessor{
		
		DECLARED{
			public Field getField(int index, Class<?> clss){
				return clss.getDeclaredFields()[index];
			}
			public Field fieldForName(String name, Class<?> clss) throws NoSuchFieldException{
				// Declared fields may be private, so they are made accessible for get and set.
				Field f = clss.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			public int getEntryCount(Class<?> clss) {
				return clss.getDeclaredFields().length;
			}
			public void set(int index, Object object, Class<?> clss, Object value){
				
			}
		},
		PUBLIC{
			public Field getField(int index, Class<?> clss){return clss.getFields()[index];}
			public Field fieldForName(String name, Class<?> clss) throws NoSuchFieldException{
				return clss.getField(name);
			}
			public void set(int index, Object object, Class<?> clss, Object value){
				
			}public int getEntryCount(Class<?> clss) {
				return clss.getFields().length;
			}	
		},
		;
		public abstract Field getField(int index, Class<?> clss);
		public abstract Field fieldForName(String name, Class<?> clss) throws NoSuchFieldException;
		
		/**
		 * The field name is returned unchanged, not lowercased, so it can go straight back into
		 * fieldForName.
		 */
		@Override
		public Object getKey(int index, Object object, Class<?> clss) {
			return getField(index, clss).getName();
		}
		
		@Override
		public Object getValue(String name, Object object, Class<?> clss) {
			try {
				return fieldForName(name, clss).get(object);
			} catch (NoSuchFieldException e1) {
				throw new RuntimeException(e1);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		@Override
		public void putValue(String name, Object object, Class<?> clss, Object value) {
			try {
				fieldForName(name, clss).set(object, value);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		/**
		 * Any existing field counts as editable, since no modifiers are checked. An unknown name
		 * throws RuntimeException instead of returning false as ExplicitAccessor does.
		 */
		@Override
		public boolean isValueEditable(String name, Class<?> clss) {
			try{
				if(null == fieldForName(name, clss))return false;
				else return true;
			}catch(NoSuchFieldException nfe){
				throw new RuntimeException(nfe);
			}
		}
	}
	
	/**
	 * Each call receives the target class explicitly; getKey and getEntryCount together define the
	 * key index range 0 to count-1.
	 */
	public interface Accessor{
		void putValue(String name, Object object, Class<?> oclass, Object value);
		boolean isValueEditable(String name, Class<?> oclass);
		Object getValue(String name, Object object, Class<?> oclass);
		Object getKey(int i, Object object, Class<?> oclass);
		int getEntryCount(Class<?> oclass);
	}
	
	protected Class<?> clss;
	protected Accessor accessor;
	protected Object object;
	
	/**
	 * The three fields start null, so any other call made before this one fails with
	 * NullPointerException.
	 */
	public void set(Object object, Class<?> clss, Accessor accessor){
		this.object = object;
		this.clss = clss;
		this.accessor = accessor;
	}
	
	/**
	 * Keys are cast to String, which fits the keys that getKey returns from either accessor.
	 */
	public void putValue(Object key, Object value){
		accessor.putValue((String) key, object, clss, value);
	}
	
	public boolean isValueEditable(Object key){
		return accessor.isValueEditable((String) key, clss);
	}
	
	
	public Object getValue(Object key){
		return accessor.getValue((String) key, object, clss);
	}

	public Object getKey(int index){
		return accessor.getKey(index, object, clss);
	}
	
	public int getEntryCount(){
		return accessor.getEntryCount(clss);
	}
}
