/*
 * Converts between a flat primitive array and a nested Object[] tree whose leaves are primitive
 * arrays, and offers linear lookups, cyclic neighbour lookups and unordered pair enumeration over
 * arrays. The collate methods copy consecutive runs of the flat array into the leaves, walking the
 * tree depth-first from left to right; the expand methods copy the leaves back into the flat array
 * in the same order. In both, each recursive call takes the running offset and returns the offset
 * just past what it consumed, which threads one position through the whole tree.
 */
package gpf.util;

public class Arrays
{	protected static int collate( double[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof double[])
			{	double[] sa = (double[])o;
				// The copy goes from the flat array into the leaf, so collate fills the existing
				// leaves and never reallocates them; a leaf of length 3 at offset 2 takes
				// flat[2..4].
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		// The returned offset lets the caller continue where this subtree stopped; if the leaves
		// hold more elements than the flat array, arraycopy throws IndexOutOfBoundsException.
		return offset;
	}
	protected static int collate( float[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( int i=0; i<nao.length; i++)
		{	if(nao[i]==null)
			{	throw new NullPointerException("undefined nested array");
			}
			// Only this overload rejects a null element with its own message; in the others a null
			// element fails the instanceof test, is cast to a null Object[], and the recursive
			// loop throws NullPointerException. An element that is neither a leaf of the matching
			// type nor an Object[] throws ClassCastException.
			if(nao[i] instanceof float[])
			{	float[] sa = (float[])nao[i];
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])nao[i], offset);
			}
		}
		return offset;
	}
	protected static int collate( long[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof long[])
			{	long[] sa = (long[])o;
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		return offset;
	}
	protected static int collate( int[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof int[])
			{	int[] sa = (int[])o;
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		return offset;
	}
	protected static int collate( short[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof short[])
			{	short[] sa = (short[])o;
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		return offset;
	}
	protected static int collate( byte[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof byte[])
			{	byte[] sa = (byte[])o;
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		return offset;
	}
	protected static int collate( char[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof char[])
			{	char[] sa = (char[])o;
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		return offset;
	}
	protected static int collate( boolean[] a, Object[] nao, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof boolean[])
			{	boolean[] sa = (boolean[])o;
				System.arraycopy( a, offset, sa, 0, sa.length);
				offset += sa.length;
			}
			else
			{	offset = collate( a, (Object[])o, offset);
			}
		}
		return offset;
	}
	/**
	 * The public entry points start at offset 0 and discard the final offset, so any flat elements
	 * beyond the total leaf length are left unread without error.
	 */
	public static void collate( double[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	public static void collate( float[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	public static void collate( long[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	public static void collate( int[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	public static void collate( short[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	public static void collate( byte[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	public static void collate( char[] flat, Object[] nao)
	throws ClassCastException
	{	collate( flat, nao, 0);
	}
	protected static int expand( Object[] nao, double[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof double[])
			{	double[] sa = (double[])o;
				// The reverse of collate: each leaf is appended to the flat array at the running
				// offset, so for leaves {1,2} and {3} the flat array receives 1,2,3.
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		// The flat array must be at least as long as the sum of all leaf lengths, or arraycopy
		// throws.
		return offset;
	}
	protected static int expand( Object[] nao, float[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof float[])
			{	float[] sa = (float[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	protected static int expand( Object[] nao, long[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof long[])
			{	long[] sa = (long[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	protected static int expand( Object[] nao, int[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof int[])
			{	int[] sa = (int[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	protected static int expand( Object[] nao, short[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof short[])
			{	short[] sa = (short[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	protected static int expand( Object[] nao, byte[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof byte[])
			{	byte[] sa = (byte[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	protected static int expand( Object[] nao, char[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof char[])
			{	char[] sa = (char[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	protected static int expand( Object[] nao, boolean[] a, int offset)
	throws ClassCastException
	{	for( Object o:nao)
		{	if(o instanceof boolean[])
			{	boolean[] sa = (boolean[])o;
				System.arraycopy( sa, 0, a, offset, sa.length);
				offset += sa.length;
			}
			else
			{	offset = expand( (Object[])o, a, offset);
			}
		}
		return offset;
	}
	/**
	 * Unlike collate, a boolean overload is public here too; every wrapper starts at offset 0.
	 */
	public static void expand( Object[] nao, double[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, float[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, long[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, int[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, short[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, byte[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, char[] flat)
	{	expand( nao, flat, 0);
	}
	public static void expand( Object[] nao, boolean[] flat)
	{	expand( nao, flat, 0);
	}
	@Deprecated public static float[] flatten( float[][] a)
	{	int m=a.length;
		// The row length is taken from the first row alone, so the input must be rectangular and
		// non-empty: an empty outer array throws ArrayIndexOutOfBoundsException, a shorter later
		// row makes arraycopy throw, and a longer one is cut to n.
		int n=a[0].length;
		float[] flat = new float[m*n];
		int f=0;
		for( int i=0; i<m; i++)
		{	System.arraycopy( a[i], 0, flat, f, n);
			f += n;
		}
		return flat;
	}
	@Deprecated public static double[] flatten( double[][] a)
	{	int m=a.length;
		int n=a[0].length;
		double[] flat = new double[m*n];
		int f=0;
		for( int i=0; i<m; i++)
		{	System.arraycopy( a[i], 0, flat, f, n);
			f += n;
		}
		return flat;
	}
	@Deprecated public static int[] flatten( int[][] a)
	{	int m=a.length;
		int n=a[0].length;
		int[] flat = new int[m*n];
		int f=0;
		for( int i=0; i<m; i++)
		{	System.arraycopy( a[i], 0, flat, f, n);
			f += n;
		}
		return flat;
	}
	public static int indexOf( Object val, Object[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==null)
			{	if(val==null)
				{	return i;
				}
				else
				{	continue;
				}
			}
			// A non-null val is never compared with a null slot, and a null val matches only a
			// null slot, so equals is never called on null.
			if( val==null)
			{	continue;
			}
			// Equality is decided by the array element's equals, whereas indexOfReference below
			// tests identity with ==.
			if(array[i].equals(val))
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOfReference( Object val, Object[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==null)
			{	if(val==null)
				{	return i;
				}
				else
				{	continue;
				}
			}
			if(val==null)
			{	continue;
			}
			if(array[i]==val)
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOf( boolean toFind, boolean[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOf( char val, char[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==val)
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOf( short toFind, short[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOf( int toFind, int[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOf( long toFind, long[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return i;
			}
		}
		return -1;
	}
	/**
	 * The == test means NaN is never found, and 0.0f and -0.0f match each other; the same holds
	 * for the double overloads and the float and double contains.
	 */
	public static int indexOf( float toFind, float[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return i;
			}
		}
		return -1;
	}
	public static int indexOf( double toFind, double[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return i;
			}
		}
		return -1;
	}
	public static boolean contains( boolean toFind, boolean[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	public static boolean contains( char toFind, char[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	public static boolean contains( short toFind, short[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	public static boolean contains( int toFind, int[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	public static boolean contains( long toFind, long[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	public static boolean contains( float toFind, float[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	public static boolean contains( double toFind, double[] array)
	{	for(int i=0; i<array.length; i++)
		{	if(array[i]==toFind)
			{	return true;
			}
		}
		return false;
	}
	@Deprecated public static String nextValue( String toFind, String[] array)
	{	if(array==null)
		{	throw new NullPointerException("[null] is not a valid argument array to Arrays.nextValue()");
		}
		// The list is treated as cyclic: the element after the first match is returned, and a
		// match in the last slot wraps round to the first element.
		boolean foundIt=false;
		for(String s:array)
		{	if(foundIt)
			{	return s;
			}
			if(s==null)
			{	if(toFind==null)
				{	foundIt=true;
				}
				else
				{	continue;
				}
			}
			else
			{	if(s.equals(toFind))
				{	foundIt=true;
				}
				else
				{	continue;
				}
			}
		}
		// Reached only when the first match was the last element, e.g. "c" in {"a","b","c"} gives
		// "a"; a one-element array returns the match itself.
		if(foundIt)
		{	return array[0];
		}
		throw new IllegalArgumentException("["+toFind+"] was not found in array");
	}
	public static Object prior( Object toFind, Object[] array)
	{	if(array==null)
		{	throw new NullPointerException("[null] is not a valid argument array to Arrays.antecedent()");
		}
		// previous holds the last non-null element that did not match; a null element that does
		// not match leaves it unchanged, so {"a",null,"b"} with "b" gives "a".
		Object previous=null;
		boolean foundPrevious=false;
		for(Object element:array)
		{	if(element==null)
			{	if(toFind==null)
				{	if(foundPrevious)
					{	return previous;
					}
					else
					{	return array[array.length-1];
					}
				}
			}
			else if(element.equals(toFind))
			{	if(foundPrevious)
				{	return previous;
				}
				else
				{	return array[array.length-1];
				}
			}
			else
			{	previous=element;
				// foundPrevious stays false while the match is the first element seen, in which
				// case the last element of the array is returned instead, wrapping backwards.
				foundPrevious=true;
			}
		}
		// Thrown when no element equals toFind, including a null toFind in an array with no null.
		throw new IllegalArgumentException("not in array:"+toFind);
	}
	public static Object next( Object toFind, Object[] array)
	{	if(array==null)
		{	throw new NullPointerException("[null] is not a valid argument array to Arrays.nextValue()");
		}
		// Same cyclic rule as nextValue for any Object: the first match decides, and later
		// duplicates are ignored.
		boolean foundIt=false;
		for(Object s:array)
		{	if(foundIt)
			{	return s;
			}
			if(s==null)
			{	if(toFind==null)
				{	foundIt=true;
				}
			}
			else if(s.equals(toFind))
			{	foundIt=true;
			}
		}
		// The match was the final element, so the successor wraps round to index 0.
		if(foundIt)
		{	return array[0];
		}
		throw new IllegalArgumentException("not in array:"+toFind);
	}
	/**
	 * equals is called on test, so a null test throws NullPointerException when objs is non-empty
	 * and returns false when objs is empty.
	 */
	public static <T> boolean equalsAny( T test, T... objs)
	{	for(T obj:objs)
		{	if(test.equals(obj))
			{	return true;
			}
		}
		return false;
	}
	public static <T> int couplesCount( T[] a)
	{	int n=a.length;
		// Computes n*(n-1)/2, the number of unordered pairs of distinct positions; for n=4 this
		// gives 6, and 0 or 1 gives 0. The product overflows int once n exceeds 46341.
		return n*(n-1)>>1;
	}
	public static <T> void couples( T[] a, T[][] couples)
	{	int n=a.length;
		int c=0;
		// Pairs are produced in lexicographic index order (0,1),(0,2),...,(1,2),...; the caller
		// must supply couples with at least couplesCount(a) rows of length 2 or more, else the
		// writes throw.
		for(int x=0; x<n-1; x++)
		{	for(int y=x+1; y<n; y++)
			{	couples[c][0] = a[x];
				couples[c][1] = a[y];
				c++;
			}
		}
	}
	public static <T> int[][] coupleIndices( T[] a)
	{	int n = a.length;
		// Sized exactly by couplesCount, so the loops below fill every row; for n=3 the result is
		// {0,1},{0,2},{1,2}.
		int[][] indices = new int[couplesCount(a)][2];
		int c=0;
		for(int x=0; x<n-1; x++)
		{	for(int y=x+1; y<n; y++)
			{	indices[c][0] = x;
				indices[c][1] = y;
				c++;
			}
		}
		return indices;
	}
}
