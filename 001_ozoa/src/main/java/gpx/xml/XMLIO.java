/*
 * Reads and writes XML through dom4j, building output documents with a DocumentFactory and reading
 * through a SAXReader with external entity loading turned off. A second object factory of type F
 * is only stored and exposed here. Load methods return the parsed Document. Save methods wrap a
 * given element in a new document from xmlFactory before writing it.
 */
package gpx.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XMLIO<F> {

	public DocumentFactory getXmlFactory() {
		return xmlFactory;
	}

	public void setXmlFactory(DocumentFactory xmlFactory) {
		this.xmlFactory = xmlFactory;
	}

	public F getObjectFactory() {
		return objectFactory;
	}

	public void setObjectFactory(F objectFactory) {
		this.objectFactory = objectFactory;
	}

	protected DocumentFactory xmlFactory;

	protected F objectFactory;

	public SAXReader getXmlReader() {
		return xmlReader;
	}

	protected SAXReader xmlReader;

	public XMLIO(F objectFactory, DocumentFactory xmlFactory) {
		this.objectFactory = objectFactory;
		this.xmlFactory = xmlFactory;
		// Each instance built this way gets its own reader; the copying constructor below shares
		// it instead.
		xmlReader = createReader();
	}

	/**
	 * Failing to switch off either external-entity feature aborts construction with
	 * IllegalStateException. The DTD-loading feature is parser specific, so a parser that rejects
	 * it is simply left as is.
	 */
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ex) {
			throw new IllegalStateException(ex);
		}
		try {
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
			// feature not supported by the underlying parser
		}
		return reader;
	}

	public XMLIO(F objectFactory, XMLIO<?> xmlio) {
		// Copies the reader and factory references, so both instances use the same SAXReader. A
		// later setXmlFactory on either one does not change the other.
		xmlReader = xmlio.xmlReader;
		xmlFactory = xmlio.xmlFactory;
		this.objectFactory = objectFactory;
	}

	public Document loadXMLFile(File file) throws DocumentException {
		try {
			System.out.println("load file:" + file.getAbsoluteFile());
			URL where = file.toURL();
			return xmlReader.read(where);
		} catch (MalformedURLException mue) {
			// A bad URL becomes an unchecked exception here, while parse failures still surface as
			// DocumentException.
			throw new RuntimeException(mue);
		}
	}

	public Document loadXMLFile(InputStream is) throws DocumentException {
		System.out.println("load file from stream:");
		return xmlReader.read(is);
	}

	public void saveXMLFile(Element berichtsDoc, File file) throws IOException {
		System.out.println("save file:" + file.getAbsoluteFile());
		Document d = xmlFactory.createDocument(berichtsDoc);
		OutputStream os = new FileOutputStream(file);
		try {
			// Uses a default OutputFormat, unlike the overloads that take an explicit encoding.
			XMLWriter writer = new XMLWriter(os, new OutputFormat());
			writer.write(d);
			writer.close();
		} finally {
			os.close();
		}
	}

	public void saveXMLFile(Element data, OutputStream os, String encoding)
			throws IOException {
		Document d = xmlFactory.createDocument(data);
		XMLWriter xmlwriter = new XMLWriter(os, new OutputFormat("", false,
				encoding));
		xmlwriter.write(d);
		// Closing the writer also closes os, so the caller cannot keep writing to it afterwards.
		xmlwriter.close();
	}

	public void saveXMLFile(Element data, File file, String encoding)
			throws IOException {
		System.out.println("save file:" + file.getAbsoluteFile());
		OutputStream os = new FileOutputStream(file);
		// The document is created inside the try, so the file stream is closed even if the factory
		// or writer fails.
		try {
			Document d = xmlFactory.createDocument(data);
			XMLWriter xmlwriter = new XMLWriter(os, new OutputFormat("", false,
					encoding));
			xmlwriter.write(d);
			xmlwriter.close();
		} finally {
			os.close();
		}
	}

}
