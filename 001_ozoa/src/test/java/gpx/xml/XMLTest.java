package gpx.xml;

import static org.junit.Assert.*;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class XMLTest {

	@Test
	public void saveThenLoadGivesBackTheDocument() throws Exception {
		Document d = DocumentHelper.createDocument();
		Element root = d.addElement("scope");
		root.addElement("package").addAttribute("name", "a b").addText("x < y & \u00e9");
		root.addElement("empty");
		File file = File.createTempFile("xmltest", ".xml");
		file.deleteOnExit();
		XML.save(d, file);
		assertEquals(d.getRootElement().asXML(), XML.load(file).getRootElement().asXML());
		assertEquals(d.getRootElement().asXML(), XML.load(file.toURI().toURL()).getRootElement().asXML());
	}
}
