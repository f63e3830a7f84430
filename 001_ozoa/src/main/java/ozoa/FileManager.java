/*
 * Manages a single document: it tracks one file and reads and writes the application's root as an
 * XML document. Opening parses the file into a DefaultModel and hands it to client.setRoot. Saving
 * first asks the client to flush UI edits and then serialises the root. newFile can write an empty
 * document, but the root itself comes from client.newProject.
 */
package ozoa;

import gpf.adk.core.AbstractFileManager;
import gpf.adk.core.PersistentObject;

import gpx.xml.XML;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import ozoa.model.DefaultModel;

public class FileManager extends AbstractFileManager implements gpf.adk.core.FileManager {
	protected ApplicationModel client;
	protected File file;

	public File getFile() {
		return file;
	}

	public FileManager(ApplicationModel client) {
		this.client = client;
	}

	public PersistentObject getCurrentDocument() {
		// Wraps the current path and root; a name is set only when there is no file yet.
		PersistentObject current = new PersistentObject();
		current.setPath(file);
		current.setData(client.getRoot());
		if (file == null) current.setName("new document");
		return current;
	}

	public Collection<File> getFiles() {
		Collection<File> list = new ArrayList<File>();
		// A new document with no path yet has no file to list.
		if (file != null)
			list.add(file);
		return list;
	}

	public boolean hasOpenDocument() {
		return client.getRoot() != null;
	}

	public File importFile(File src) {
		throw new UnsupportedOperationException();
	}

	public boolean isMultiFileManager() {
		return false;
	}

	/**
	 * When a path is given, writes a document whose only element is "task", but nothing reads it
	 * back. The root is chosen separately in newProject. A write failure is rethrown unchecked and
	 * leaves the file field unchanged.
	 */
	public void newFile(File file) {
		Document d = DocumentHelper.createDocument();
		d.setRootElement(DocumentHelper.createElement("task"));
		if (file != null) {
			try {
				XML.save(d, file);
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
		this.file = file;
		client.newProject();
	}

	/**
	 * Same as newFile(File); ops is ignored.
	 */
	public void newFile(File file, String ops) {
		Document d = DocumentHelper.createDocument();
		d.setRootElement(DocumentHelper.createElement("task"));
		if (file != null) {
			try {
				XML.save(d, file);
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
		this.file = file;
		client.newProject();
	}

	public void openFile(File file) throws IOException {
		try {
			Document d = XML.load(file);
			Element root = d.getRootElement();
			Model model = new DefaultModel();
			model.readXMLElement(root);
			// The path is recorded only after the model has read the XML, so a failed open keeps
			// the previous file.
			this.file = file;
			client.setRoot(model);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	public void openFile(URL url) throws IOException {
		try {
			Document d = XML.load(url);
			Element root = d.getRootElement();
			Model model = new DefaultModel();
			model.readXMLElement(root);
			// A model loaded from a URL has no file, so getFiles is empty and saveAll writes
			// nothing until a path is chosen.
			this.file = null;
			client.setRoot(model);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	public void saveAll() throws IOException {
		for (File file : getFiles())
			saveFile(file);
	}

	public void saveFile(File file) throws IOException {
		client.prepareToSave();
		Document d = DocumentHelper.createDocument();
		// Requires the root to be a DefaultModel, which openFile and newProject both create.
		d.setRootElement(((DefaultModel) client.getRoot()).asXMLElement());
		XML.save(d, file);
		// The path is recorded after a successful write, so save as switches the current document
		// to the new file.
		this.file = file;
	}
}
