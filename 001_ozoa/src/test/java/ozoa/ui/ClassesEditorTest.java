package ozoa.ui;

import static org.junit.Assert.*;
import static ozoa.Helper.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import gpf.awt.collection.JNListEditor;

import ozoa.ScopeModel;

/** Tools &gt; edit section types: a class added into a package, edited and saved. */
public class ClassesEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static void type(JNListEditor<?> list, String text) {
		JTextField input = all(list.getListActions(), JTextField.class).get(0);
		input.setText(text);
		input.postActionEvent();
	}

	@Test
	public void classAddedToThePackageIsEditedAndSaved() throws IOException {
		File dir = tmp.newFolder("ozoa_packages");
		ScopeModel scope = new ScopeModel(dir);
		ClassesEditor e = new ClassesEditor();
		e.setModel(scope);
		// no package file yet: the default package resource is shown
		assertEquals("[default]", scope.getPackageNames().toString());
		assertEquals("project", e.classUI.getModel().getName());
		type(e.classes, "");
		type(e.classes, "milestone");
		ozoa.Package p = scope.getPackageForName("default");
		assertEquals(4, p.size());
		JList view = e.classes.getView();
		Rectangle r = view.getCellBounds(3, 3);
		e.classes.mouseClicked(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
		ozoa.Class milestone = e.classUI.getModel();
		assertSame(p.get(3), milestone);
		assertEquals("milestone", milestone.getName());
		e.classUI.root.doClick();
		type(e.classUI.shortFieldsEditor, "due");
		type(e.classUI.longFieldsEditor, "summary");
		type(e.classUI.childrenTypesEditor, "task");
		assertTrue(scope.getAllRootClasses().contains(milestone));

		scope.savePackages();
		ozoa.Class saved = new ScopeModel(dir).getClassForName("milestone");
		assertTrue(saved.isValidRoot());
		assertEquals("[due]", saved.getShortFields().toString());
		assertEquals("[summary]", saved.getLongFields().toString());
		assertEquals("[task]", saved.getChildrenTypes().toString());

		// a new package opens on no class; its root box then has nothing to write to
		type(e.packages, "extra");
		view = e.packages.getView();
		r = view.getCellBounds(1, 1);
		e.packages.mouseClicked(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
		assertNull(e.classUI.getModel());
		e.classUI.root.doClick();
	}
}
