/*
 * Builds a Swing trial-reminder panel and shows it in a borderless, always-on-top window. The
 * constructor stores the day counts first, then builds the components, wires them to one shared
 * EventHandler, lays them out and styles them, in that order. Whether any days remain chooses the
 * texts, colours and buttons. display() wraps the panel in a centred frame kept in the static
 * splash field, which dispose() closes. Clicks either open a URL held in the button's action
 * command, call the listener, or end the program.
 */
package gpx.trial;

import gpf.awt.Buttons;
import gpf.awt.CSSColours;
import gpf.awt.Desktop;
import gpf.awt.Fonts;
import gpf.awt.JModal;
import gpf.awt.Screen;
import gpf.awt.Utilities;
import gpf.awt.icon.FileIconFactory;
import gpf.awt.layout.GridLayout2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class JTrialScreen extends JPanel {

	public static final Color BG_COLOR = Color.white;

	/**
	 * Total trial length; the progress bar shows dayCount minus remainingDayCount.
	 */
	protected int dayCount;

	protected int remainingDayCount;

	/**
	 * Read only by display() when it sizes the frame, so changes must come before that call.
	 */
	protected int w = 512;

	public int getW() {
		return w;
	}


	public void setW(int w) {
		this.w = w;
	}


	protected int h = 256;

	protected JLabel logo;

	protected JProgressBar daysRemaining;

	protected JButton activateProduct;

	protected JButton continueTrial;

	protected JButton trialPay;

	protected JButton buyNow;

	protected JButton exit;

	/**
	 * Static, so it holds the last frame displayed by any instance, and any instance's dispose()
	 * closes that one.
	 */
	protected static JFrame splash;

	protected JPanel leftPane;

	protected JPanel rightPane;

	public int getH() {
		return h;
	}


	public void setH(int h) {
		this.h = h;
	}

	/**
	 * Must be set before the continue or activate buttons are clicked, because the handler calls
	 * it directly.
	 */
	protected TrialScreenListener listener;

	
	
	public TrialScreenListener getListener() {
		return listener;
	}


	public void setListener(TrialScreenListener listener) {
		this.listener = listener;
	}


	/**
	 * Vertical fade from white to light gray over the first 200 pixels; below that the fill stays
	 * light gray.
	 */
	protected GradientPaint gradientPaint = new GradientPaint(0, 0,
			CSSColours.white, 0, 200, Color.lightGray);

	/**
	 * One handler serves all five buttons and tells them apart by identity.
	 */
	protected EventHandler eventHandler = new EventHandler();

	public JTrialScreen(String productName, String logoIconKey, String buyNowUrl, String trialPayUrl, int dayCount, int remainingDayCount) {
		super();
		this.dayCount = dayCount;
		this.remainingDayCount = remainingDayCount;
		initComponents(productName, logoIconKey, buyNowUrl, trialPayUrl);
		initActions();
		initLayout();
		initAppearance();
	}

	/**
	 * Any error while closing is ignored.
	 */
	public void dispose() {
		try {
			if (splash != null) {
				splash.dispose();
			}
		} catch (Throwable e) {
		}
		
	}

	
	public JFrame display() {
		JFrame frame = new JFrame();
		frame.setUndecorated(true);
		setBorder(BorderFactory.createLineBorder(Color.darkGray));
		frame.add(this);
		// The halved free space centres the frame; a 1920x1080 screen with the default 512x256
		// gives x 704, y 412.
		int width = Screen.getWidth();
		int height = Screen.getHeight();
		// centre the frame on screen
		frame.setBounds((width - w) >> 1, (height - h) >> 1, w, h);
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
		// Replaces any earlier frame, which dispose() can then no longer reach.
		splash = frame;
		return frame;
	}

	
	protected void initComponents(String productName, String logoIconKey, String buyNowUrl, String trialPayUrl) {
		logo = new JLabel(productName);
		// When an icon is found it replaces the product name entirely.
		Icon icon = Utilities.getIcon(logoIconKey);
		if (icon != null) {
			logo.setText(null);
			logo.setIcon(icon);
		}
		// Horizontal bar fixed at 0 to 10, whatever dayCount is; 15 days with 12 left gives value
		// 3, a 30% fill.
		daysRemaining = new JProgressBar(0, 0, 10);
		if (remainingDayCount > 0) {
			daysRemaining.setString("Trial: " + remainingDayCount
					+ " days remaining");
		} else {
			daysRemaining.setString("Your trial has expired.");
		}
		daysRemaining.setValue(dayCount - remainingDayCount);
		daysRemaining.setStringPainted(true);
		daysRemaining.setBackground(BG_COLOR);
		buyNow = createButton("buy now", "buy_now", buyNowUrl);
		continueTrial = createButton("continue trial", "continue_trial");
		activateProduct = createButton("activate product");
		exit = createButton("exit");
		if (remainingDayCount > 0) {
			trialPay = new JButton("How can I get "+productName+" for free?");
		} else {
			trialPay = new JButton(">> Get Ozoa, FREE");
		}
		// The action command carries the URL, not the label text; the handler passes it to
		// browse().
		trialPay.setActionCommand(trialPayUrl);
	}

	
	protected void initActions() {
		trialPay.addActionListener(eventHandler);
		continueTrial.addActionListener(eventHandler);
		buyNow.addActionListener(eventHandler);
		activateProduct.addActionListener(eventHandler);
		exit.addActionListener(eventHandler);
	}

	
	protected void initAppearance() {
		Border border = daysRemaining.getBorder();
		// Adds outer padding while keeping the bar's own border inside it.
		daysRemaining.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(16, 16, 8, 16), border));
		Buttons.roundedButton(continueTrial);
		Buttons.roundedButton(buyNow);
		Buttons.roundedButton(activateProduct);
		Buttons.roundedButton(exit);
		// Runs after rounding so the activate button matches the buy button's final size in the
		// grid.
		activateProduct.setPreferredSize(buyNow.getPreferredSize());		
		trialPay.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		if (remainingDayCount > 0) {
			trialPay.setForeground(Color.blue);
			trialPay.setBackground(CSSColours.aliceBlue);			
		} else {
			trialPay.setForeground(CSSColours.dodgerBlue);
			trialPay.setBackground(CSSColours.greenYellow);			
		}
		trialPay.setCursor(new Cursor(Cursor.HAND_CURSOR));
		setBackground(BG_COLOR);
		logo.setBorder(BorderFactory.createEmptyBorder(16, 8, 16, 16));
	}

	
	/**
	 * With an icon the text is not shown; the action command is later read as a URL.
	 */
	protected JButton createButton(String text, String iconKey,
			String actionCommand) {
		Icon icon = Utilities.getIcon(iconKey);
		JButton button = null;
		if (icon == null) {
			button = new JButton(text);
		} else {
			button = new JButton(icon);
		}
		button.setActionCommand(actionCommand);
		button.setBackground(BG_COLOR);
		button.setBorder(null);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		return button;
	}

	
	/**
	 * No action command is set here; the handler matches this button by identity.
	 */
	protected JButton createButton(String text, String iconKey) {
		Icon icon = Utilities.getIcon(iconKey);
		JButton button = null;
		if (icon == null) {
			button = new JButton(text);
		} else {
			button = new JButton(icon);
		}
		button.setBackground(BG_COLOR);
		button.setBorder(null);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		return button;
	}

	
	protected JButton createButton(String text) {
		JButton button = new JButton(text);
		button.setBackground(BG_COLOR);
		button.setBorder(null);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		return button;
	}

	
	protected void initLayout() {
		setLayout(new BorderLayout());
		leftPane = new JPanel(new BorderLayout());
		add(leftPane, BorderLayout.WEST);
		// Paints the gradient over its whole area in place of the normal background fill.
		JPanel panel = new JPanel(new BorderLayout()) {
			public void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;
				g2.setPaint(gradientPaint);
				g2.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		JLabel label = new JLabel("© Vendorsoft 2006-2008, all rights reserved");
		label.setFont(Fonts.dialog);
		label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panel.add(label, BorderLayout.SOUTH);
		leftPane.add(logo, BorderLayout.NORTH);
		leftPane.add(panel);
		rightPane = new JPanel(new BorderLayout());
		JPanel panel1 = new JPanel();
		// Two rows for buy and continue while days remain; three for buy, activate and exit once
		// expired, matching the adds below.
		int rows = remainingDayCount > 0 ? 2 : 3;
		panel1.setLayout(new GridLayout2(rows, 1));
		panel1.setBackground(Color.white);
		rightPane.add(daysRemaining, BorderLayout.NORTH);
		rightPane.add(trialPay, BorderLayout.SOUTH);
		panel1.add(buyNow);
		if (remainingDayCount > 0) {
			panel1.add(continueTrial);
		} else {
			panel1.add(activateProduct);
			panel1.add(exit);
		}
		rightPane.add(panel1);
		add(rightPane);
		rightPane.setBackground(BG_COLOR);
		leftPane.setBackground(BG_COLOR);
	}

	
	/**
	 * If the URI is malformed or the browser cannot be launched, the user is shown the URL to open
	 * by hand.
	 */
	protected void browse(String url) {
		try {
			Desktop.browse(new URI(url));
		} catch (Throwable e) {
			JModal.info("Please visit " + url + "\n to complete this operation");
			e.printStackTrace();
		}
	}

	/**
	 * Demo with a 15-day trial and 12 days left; the icon factory is set first so the icon lookups
	 * in the constructor can find files.
	 */
	public static void main(String[] args) {
		FileIconFactory.setDefault(new FileIconFactory(
		        "D:/work/projects/ozoa/resources/icons"));
		JTrialScreen ts = new JTrialScreen("Ozoa", "logo", "http://www.product.example", "http://www.vendor.example", 15,
				12);
		ts.display();
	}

	public class EventHandler implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// The cast holds because this handler is only registered on buttons.
			JButton button = (JButton) e.getSource();
			if (button == buyNow) {
				browse(button.getActionCommand());
			} else if (button == continueTrial) {
				listener.continueTrial();
			} else if (button == trialPay) {
				browse(button.getActionCommand());
			} else if (button == activateProduct) {
				listener.activateProduct();
			} else if (button == exit) {
				// Ends the program at once without notifying the listener.
				System.exit(0);
			}
		}

	}

}
