package gpx.xml;

import gpf.search.Not;
import gpf.util.Arrays;
import gpf.util.Collections;
import gpf.util.Lists;

import gpi.search.Criterion;

import gpx.util.ForExpression;
import gpx.util.SmallText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.Text;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * This class handles general purpose xml operations relying on 
 * dom4j functionalities.
 * Wraps various dom4j static methods.
 */
public class XML {
	
	protected static final String SHARP="#";

	public static enum Type {
		ELEMENT, ATTRIBUTE, TEXT
	};
		
	final protected static VoidElementData elementDataVoider=new VoidElementData();
	
		/**
		 * Counts matching descendants at every depth, never e itself.
		 */
		public static int countDescent(Element e, String ... qnames) {
			int n=0;
			for (Element e2: e.elements()) {
				if (Arrays.equalsAny(e2.getName(),qnames)) n++;
				n+=countDescent(e2,qnames);
			}
			return n;
		}
	
		
		public static void debug(String msg) {
			if (DEBUG) System.out.println(msg);
		}
	
		public static String elementToXMLString(Element e) {
	
			StringWriter sw = new StringWriter();
			try {
				OutputFormat format = OutputFormat.createPrettyPrint();
				XMLWriter xw = new XMLWriter(sw,format);
				xw.write(e);
			} catch (Exception ex) {
				System.out.println(ex);
			}
			return sw.toString();
		}

		protected static final String EMPTY_STRING=""; 
		/**
		 * Only strict ancestors are checked, matched by name; null when none matches.
		 */
		public static Element firstParentOfType(String qname, Element e) {
			Element p=null;
			for (;;) {
				p=e.getParent();
				if (null==p) return null;
				if (p.getName().equals(qname)) return p;
				e=p;
			}
		}
	
		public static String format(Element e) {
			StringBuffer buf=new StringBuffer();
			buf.append(e.getName()+"{ ");
			for (Iterator i=e.attributeIterator();i.hasNext();) {
				Attribute att=(Attribute)i.next();
				buf.append(att.getName()+": "+att.getValue());
			}
			buf.append(" }");
			
			return buf.toString();
		}
	
			public static Node getChildAt(Element e, int i, Criterion<Node> filter) {
				List children = e.content();
				List attributes = e.attributes();
				// Attributes are passed ahead of content here and in getChildCount, indexOfChild
				// and insertChild; all four must keep that order for one index to mean the same
				// node.
				return Lists.get(i, filter, attributes, children);
			}
	
			public static int getChildCount(Element e, Criterion<Node> filter) {
				List children = e.content();
				List attributes=e.attributes();
				return Collections.getCount(filter, attributes, children);
			}
	
		/**
		 * Counts every node below e, not e itself. For <a><b>x</b>y</a>: a holds b and "y" (2), b
		 * holds "x" (1), total 3.
		 */
		public static int getContentCount(Element e) {
			Iterator it=e.nodeIterator();
			int k=0;
			while (it.hasNext()) {
				Object x=it.next();
				try {
					// Only elements are recursed into; any other node type throws here and is
					// counted only through nodeCount.
					Element ne=(Element)x;
					k+=getContentCount(ne);
				} catch (ClassCastException cce) {
					// is atom
				}
			}
			return k+e.nodeCount();
		}

	
			/**
			 * Counts direct nodes, replaces each child element by its whole subtree count, and
			 * drops empty child elements. For <a><b/>t<c>u</c></a>: 3 direct nodes, b gives -1, c
			 * gives +1, result 3.
			 */
			public static int getEffectiveContentCount(Element e) {
				int k=e.nodeCount();
				if (k==0) return 0;
				
				Iterator it=e.nodeIterator();
				while (it.hasNext()) {
					Object x=it.next();
					try {
						Element ne=(Element)x;
						int kk=getContentCount(ne);
						if (kk>0) k+=kk;
						else k--;
					} catch (ClassCastException cce) {
						// is atom
					}
				}
				return k;
			}

			public static Element getElement(Element hostElement, String elementTag, String keyAttributeName, String keyAttributeValue) {
		        int count=0;
		        if (hostElement==null) return null;
		        
		        
		        for (Element targetElement:hostElement.elements(elementTag)) {
		            String keyValue = targetElement.attributeValue(keyAttributeName);
		            if (keyAttributeValue.equals(keyValue)) {
		                return targetElement;
		            }
		        }
		        
		        if (count==0) return null; // or create?
		        
		        Element e = hostElement.addElement(elementTag);
		        e.addAttribute(keyAttributeName,keyAttributeValue);
		        return e;
			}
		   
			public static Element getElement(Element hostElement, String elementTag, String keyAttributeName, String keyAttributeValue, boolean createIfAbsent) {
		        if (hostElement==null) return null;
		        for (Element targetElement:hostElement.elements(elementTag)) {
		            String keyValue = targetElement.attributeValue(keyAttributeName);
		            if (keyAttributeValue.equals(keyValue)) {
		                return targetElement;
		            }
		        }
		        if (!createIfAbsent) return null;
		        Element e = hostElement.addElement(elementTag);
		        e.addAttribute(keyAttributeName,keyAttributeValue);
		        return e;
			}
		   
		   
		   public static HashSet<Element> getEmptyElements(List<Element> elements) {
			   HashSet<Element> es=new HashSet<Element>();
			   for (Element e: elements) {
				   // Text content is ignored: an element holding only text counts as empty.
				   if (e.attributes().isEmpty() && e.elements().isEmpty()) {
					   es.add(e);
				   }
			   }
			   return es;
		   }
	
		public static Text getFirstTextNode(Element e) {
			Iterator it=e.content().iterator();
			while (it.hasNext()) {
				Object x=it.next();
				try {
					Text t=(Text)x;
					// Whitespace-only text is skipped, so indentation between elements is never
					// returned; non-text nodes throw on the cast and are skipped.
					if (isBlankText(t)) continue;
					return t;
				} catch (ClassCastException cce) {
					
				}
			}
			return null;
		}
	 
		public static String getFirstTextNodeContent(Element e) {
			Text t=getFirstTextNode(e);
			if (t==null) return null;
			return t.getText();
		}


		/**
		 * Breadth-first: e first, then each level of child elements in document order.
		 */
		public static ArrayList<Element> getFlatView(Element e) {
			ArrayList<Element> in=new ArrayList<Element>();
			ArrayList<Element> out=new ArrayList<Element>();
			ArrayList<Element> next=new ArrayList<Element>();
			
			in.add(e);
			
			while (!in.isEmpty()) {
				
				for (Element node:in) {
					List children=node.elements();
					out.add(node);
					next.addAll(children);
				} // for
				
				in.clear();
				in.addAll(next);
				next.clear();
			} // while

			return out;		
		}
	
			/**
			 * Non-element children count 1 each; a child element adds its whole subtree count, or
			 * nothing when it is empty.
			 */
			public static int getLeafCount(Element e) {
				int count=0;
				Iterator it=e.nodeIterator();
				while (it.hasNext()) {
					Object node = it.next();
					try {
						int k=getContentCount((Element)node);
						if (k>0) count+=k;
					} catch (ClassCastException cce) {
						count++;
					}
				} // while elements
				return count;
			}
					
	
			public static ArrayList<Element> getLeafElements(Element e) {
	            ArrayList<Element> in=new ArrayList<Element>();
	            ArrayList<Element> leaves=new ArrayList<Element>();
	            ArrayList<Element> next=new ArrayList<Element>();
	            
	            in.add(e);
	            
	            while (!in.isEmpty()) {
	        		// Prints the size of each level to standard output.
	        		System.out.println("in:"+in.size());
					
					for (Element node:in) {
						List children=node.elements();
						if (children.isEmpty()) leaves.add(node);
						else next.addAll(children);
					} // for
					
					in.clear();
					in.addAll(next);
					next.clear();
				} // while

				return leaves;			
			}

			public static ArrayList<Node> getLeaves(Element e) {
	            ArrayList<Node> in=new ArrayList<Node>();
	            ArrayList<Node> leaves=new ArrayList<Node>();
	            ArrayList<Node> next=new ArrayList<Node>();
	            
	            in.add(e);
	            
	            while (!in.isEmpty()) {
					
					for (Node node:in) {
						try {
							Element element=(Element)node;
							List children=element.elements();
							// Each element's attributes are added before the element itself, and
							// before any of its descendants.
							leaves.addAll(element.attributes());
							if (children.isEmpty()) leaves.add(element);
							else next.addAll(children);
						} catch (ClassCastException cce) {
							leaves.add(node);
						}
					} // for
					
					in.clear();
					in.addAll(next);
					next.clear();
				} // while

				return leaves;			
			}

			public static HashSet<String> getLexic(List<Element> elements) {
				HashSet<String> lexic=new HashSet<String>();
				for (Element element: elements) {
					lexic.add(element.getName());
				}
				return lexic;
			}


		protected static Criterion<Node> prettyFilter=new Not<Node>(new BlankTextNodeCriterion());
		public static Criterion<Node> getPrettyFilter() {
			return prettyFilter;
		}
	
		public static String getUniquePath(Node n) {
			Document doc=n.getDocument();
			// Requires n to belong to a document.
			return doc.getName()+SHARP+n.getName();
		}

			public static int indexOfChild(Element e, Node n, Criterion<Node> filter) {
				List children = e.content();
				List attributes = e.attributes();
				return Lists.virtualIndexOf(n, filter, attributes, children);
			}

	
		public static void initialise() {
		}
	
			public static void insertChild(Node item, Element e, int index, Criterion<Node> filter) {
				List children = e.content();
				List attributes= e.attributes();
				Lists.add(index, item, filter, attributes, children);
			}
	
			public static boolean isAttribute(Node node) {
				return node.getNodeType()==Node.ATTRIBUTE_NODE;
			}
	
			public static boolean isBlankText(Node n) {
				// Any other non-element node is judged by its text, and an empty text counts as
				// blank.
				if (n instanceof Element) return false; // insures it is a text node
				String s=n.getText();
				for (int i=0;i<s.length();i++) {
					char c=s.charAt(i);
					if (!Character.isWhitespace(c)) return false;
				}
				return true;
			}


	
			public static boolean isDocument(Node node) {
				return node.getNodeType()==Node.DOCUMENT_NODE;
			}
	
			public static boolean isElement(Node node) {
				return node.getNodeType()==Node.ELEMENT_NODE;
			}
	
	
			public static boolean isText(Node node) {
				return node.getNodeType()==Node.TEXT_NODE;
			}

		
			public static String itemToString(Object x) {
				if (x instanceof String) return (String)x;
				if (x instanceof Number) return x.toString();
				try {
					Node n=(Node)x;
					switch (n.getNodeType()) {
					case Node.ATTRIBUTE_NODE:
						return ((Attribute)x).getValue();
					case Node.ELEMENT_NODE:
						return ((Element)x).getName();
					case Node.DOCUMENT_NODE:
						return "document";
					case Node.TEXT_NODE:
						return n.getText();
					default:
						return "?Node:"+x.getClass().getName();
					}
				} catch (ClassCastException cce) {
					return "?"+x.toString();
				}
			}
	

/**
 * Loads an XML document from a file given by filePath.
 * 
 * @param filePath the file to load
 * @return the loaded document
 * @throws DocumentException
 */
			public static Document load(String filePath) throws DocumentException {
				// Any runtime failure, including a null document from readDocumentFromFile, ends
				// in a null return after the stack trace is printed.
				try {
					Document d = readDocumentFromFile(filePath);
					// The file path is kept as the document name, which save(Document) and
					// getUniquePath read back.
					d.setName(filePath);
					return d;
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
				return null;
			}


/**
 * Reads a document from the given File.
 * 
 * @param file the file 
 * @return the document read from the file
 * @throws DocumentException
 */
			public static Document load(File file) throws DocumentException {
				String filePath=file.toString();
				try {
					Document d = readDocumentFromFile(filePath);
					d.setName(filePath);
					return d;
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
				return null;
			}


/**
 * Loads an XML document from a specified URL
 * 
 * @param from the URL to load the file from
 * @return the document
 * @throws DocumentException
*/
			public static Document load(URL from) throws DocumentException {
				return saxReader.read(from); 
			}


/**
 * Loads an XML document from a specified InputStream using
 * Dom4J classes
 * 
 * @param from
 * @return
 * @throws DocumentException
 */
			public static Document load(InputStream from) throws DocumentException {
				return saxReader.read(from);
			}


		protected static char[] attributeKeyValueSeparators = { '=', ':' };

		public static String[] parseAttribute(String s) {
			String[] kv = new String[2];

			// Separators are tried in array order, not by position in s: with "=" before ":",
			// "a:b=c" gives key "a:b" and value "c".
			for (char separator : attributeKeyValueSeparators) {
				int i=s.indexOf(separator);
				if (i!=-1) {
					kv[0]=s.substring(0,i).trim();
					kv[1]=s.substring(i+1).trim();
					return kv;
				}
			} // try with all separators
			// With no separator the whole trimmed string is the key and the value is the empty
			// string.
			kv[0]=s.trim();
			kv[1]=EMPTY_STRING;
			return kv;
			
		}
		
		
		public static void printDocument(Document doc) {
			try {
				System.out.println("-----------------------------------------------------");
				OutputFormat format=new OutputFormat();
				XMLWriter xw=new XMLWriter(System.out,format);
				xw.write(doc);
				System.out.println("-----------------------------------------------------");
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	
			/**
			 * Returns null for no match, the node itself for one match, and otherwise a
			 * VirtualElement over all matches. The timing line is always printed.
			 */
			public static Node selectNodes(Node context, String xpath) {
				long t0 = System.currentTimeMillis();
	
				List nodes = context.selectNodes(xpath);
	
				long t1 = System.currentTimeMillis();
				System.out.println("XPATH SEARCH:" + (t1 - t0));
	
				if (nodes.isEmpty()) {
					debug("XML select nodes: return null");
					return null;
				} else if (nodes.size() == 1) {
					debug("XML select nodes: return a node");
					return (Node) nodes.get(0);
				} else {
					// must provide an ordered collection
					java.util.Collections.sort(nodes, defaultComparator);
					debug("XML select nodes: return a VirtualElement");
					return new VirtualElement(xpath, xpath, nodes);
				}
			}

		public static void setAttributeKeyValueSeparators(char[] attributeKeyValueSeparators) {
			// The array is stored as given, so later changes to the caller's array change parsing.
			XML.attributeKeyValueSeparators = attributeKeyValueSeparators;
		}

			public static Document readDocumentFromFile(String filePath) throws DocumentException {
					try {
						URL where = new File(filePath).toURL();
						return XML.load(where);
					} catch (MalformedURLException ex) {
						// the path could not be turned into a URL
					} 
					return null;
			}
	
			
			public static void save(Document d) throws IOException {
					String filePath=d.getName();
					// Only documents loaded from a path or File carry their path as name; others
					// must have it set before this call.
					if (null==filePath || filePath.trim().length()==0) throw new NullPointerException("document name is not set; should be set to document file path");
					writeDocumentToFile(d,filePath);
			}

	

/**
 * Saves the given document to a file given by filePath.
 * 
 * @param d the document to save to a file
 * @param filePath the file path
 * @throws IOException
 */
			public static void save(Document d, String filePath) throws IOException {
					writeDocumentToFile(d,filePath);
			}
	

/**
 * Saves the given document to the given File.
 * 
 * @param d the document to save to a file
 * @param file the file
 */
			public static void save(Document d, File file) throws IOException {
				writeDocumentToFile(d,file.toString());
			}
	
			public static void save(Document doc, OutputStream os) throws IOException {
					// No indentation and no added newlines; the class-wide encoding is used.
					// Closing the writer also closes os.
					OutputFormat outformat = new OutputFormat("", false, encoding);
					XMLWriter xmlwriter = new XMLWriter(os, outformat);
					xmlwriter.write(doc);
					xmlwriter.close();
			}


/** allows to change the document factory to use for reading files **/	
	public static void setDocumentFactory(DocumentFactory factory) {
		// The reader is shared by every static load method, so the factory applies to all later
		// loads in the process.
		saxReader.setDocumentFactory(factory);
	}

	
	public static DocumentFactory getDocumentFactory() {
		return saxReader.getDocumentFactory();
	} 

	/**
	 * A null or whitespace-only value never changes the element. When no non-blank text exists,
	 * the new text is appended after any existing content.
	 */
	public static void setFirstTextNodeContent(String value, Element element) {
	    // updates the content of the first text node
	    // creates it if it does not exists
		Text t=getFirstTextNode(element);
		if (t==null) {
			if (value==null) {
				// we want no text, and there is no text
				// so just quit
				return;
			} else if (value.trim().length()==0) {
				// we want just whitespace, no test
				// so just quit
				return;
			} else {
				// we want meningful text, and there is none
				// so add it to the document
				element.addText(value);
			}
		} else {
			if (value==null) {
				// we want no text, and there is some text
				// leave it as it is
				return;
			} else if (value.trim().length()==0) {
				// if we want whitespace and there is text
				// just keep it
				return;
			} else {
				// we want meningful text, and there is some
				// so just replace it
				t.setText(value);
			}
		}
	}


/** 
 * returns the string representation of a sequence.
 * assumes that a sequence an list of items.
 * Will return an empty string for empty sequences,
 * the item for one element sequences.
 * 
 * @param sequence
 * @return
 */
	public static String sequenceToString(List sequence) {
		if (sequence.isEmpty()) {
			return EMPTY_STRING;
		}

		StringBuffer buf=new StringBuffer();
		
		for (Iterator i=sequence.iterator();i.hasNext();) {
			Object x=i.next();
			buf.append(itemToString(x));
			if (i.hasNext()) buf.append(", ");
		}

		return buf.toString();
	}

	
/**
 * Replaces the content of the given element by from the string
 * representation given by xml. This should represent a XML element
 * that could be integrated in a document.
 * 
 * @param e
 * @param xml
 * @throws DocumentException
 */
			public static void stringToElement(Element e, String xml) throws DocumentException {
				// Parses with a fresh reader, so a factory set through setDocumentFactory does not
				// apply to the parsed fragment.
				Element e2=createReader().read(new StringReader(xml)).getRootElement();
				e.getUniquePath();
				e.setAttributes(e2.attributes());
				List children=e.elements();
				// The list from elements() is backed by e's content, so clearing it removes the
				// child elements while leaving text and other non-element nodes in place.
				children.clear();
				for (Iterator i=e2.elementIterator();i.hasNext();) {
					e2=(Element)i.next();
					// A dom4j node that still has a parent cannot be added elsewhere, so each
					// child is detached from the parsed tree first.
					e2.detach();
					children.add(e2);
				}
			}

			public static boolean textContains(Node n, String s) {
				// TODO Identify use of this method to replace it with a search factory
				try {
					// selectObject gives a List when several nodes match; when the result is not a
					// List this cast throws and the single result is matched by its text.
					List<Text> ts=(List<Text>)n.selectObject("descendant-or-self::text()");
					for (Text t:ts) {
						if (t.getText().indexOf(s)!=-1)return true;
					}
					return false;
				} catch (ClassCastException cce) {
					Object o=n.selectObject("descendant-or-self::text()");
					return ((Node)o).getText().indexOf(s)!=-1;
				}
			}

	
	public static String toShortText(Element e, StringBuffer buf) {
		boolean isTop=false;
		if (buf==null) {
			isTop=true;
			buf=new StringBuffer();
		}
		for (Element e2 : e.elements()) {
			buf.append("." + SmallText.getShortString(e2.getName(), 3));
			if (!e2.elements().isEmpty()) {
				buf.append("{");
				toShortText(e2, buf);
				buf.append("}");
			}
		}
		if (isTop)
			return buf.toString();
		return null;
	}

	public static void voidElementDataInTree(Element element) {
		element.accept(elementDataVoider);
	}

	public static void writeDocumentToFile(Document d, String filePath) throws IOException {
				// An existing file at filePath is overwritten.
				FileOutputStream fos = new FileOutputStream(filePath);
				OutputFormat outformat = new OutputFormat("", false, encoding);
				try {
					XMLWriter xmlwriter = new XMLWriter(fos, outformat);
					xmlwriter.write(d);
					xmlwriter.close();
				} finally {
					fos.close();
				}
		}

	public static void writeDocumentToFile(Document d, File file) throws IOException {
				FileOutputStream fos = new FileOutputStream(file);
				OutputFormat outformat = new OutputFormat("", false, encoding);
				try {
					XMLWriter xmlwriter = new XMLWriter(fos, outformat);
					xmlwriter.write(d);
					xmlwriter.close();
				} finally {
					fos.close();
				}
		}
	

			public static void writeElementToFile(Element e, String filePath) throws IOException {
				//TODO: experimental only
				OutputFormat outformat = new OutputFormat("", false, encoding);
				FileOutputStream fos = new FileOutputStream(filePath);
				try {
					XMLWriter xmlwriter = new XMLWriter(fos, outformat);
					xmlwriter.write(e);
					xmlwriter.close();
				} finally {
					fos.close();
				}
			}
	
			public static String xpathToString(Node context, String xpath) {
				if (xpath==null) return "?xpath::null";
				// A null from ForExpression.parse falls back to plain XPath evaluation on the
				// context node.
				List items=ForExpression.parse(xpath, context);
				if (items!=null) return sequenceToString(items);
				
				Object result=context.selectObject(xpath);
				if (result instanceof List) return sequenceToString((List)result);
				return itemToString(result);
			}


	/**
	 * True by default, so debug messages are printed unless this is changed.
	 */
	protected static boolean DEBUG = true;

			
	protected static String encoding="UTF-8";
	
	public static String getEncoding() {
		return encoding;
	}

	public static void setEncoding(String encoding) {
		XML.encoding = encoding;
	}


	protected final static SAXReader saxReader = createReader();

	/**
	 * External general and parameter entities are switched off, so a parser that rejects either
	 * feature fails here, and through the static saxReader field that failure stops the whole
	 * class from initialising.
	 */
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ex) {
			throw new IllegalStateException(ex);
		}
		// This feature only exists on some parsers, so refusing it is tolerated and the reader
		// keeps that parser's default DTD loading.
		try {
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
			// feature not supported by the underlying parser
		}
		return reader;
	}
	
	/**
	 * The default node comparator, for default order of XML nodes.
	 */
	protected static Comparator<Node> defaultComparator = new DefaultNodeComparator();

}
