/*
 * Keeps two user preferences under this package's node: whether automatic update checks are
 * allowed, and whether the user still has to be asked. check asks once and records the answer.
 * Then, if checks are allowed, it fetches the text at url and compares it with Ozoa.VERSION,
 * offering to open the download page when they differ. Two menu items let the user toggle the
 * preference and run a check on demand.
 */
package ozoa.autoupdate;

import gpf.awt.Desktop;
import gpf.awt.JModal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import ozoa.Ozoa;

public class AutoUpdate 
{
	/**
	 * Set only by setupEnableAutoUpdateMenuItem and null until then.
	 */
	protected static JCheckBoxMenuItem checkbox;
	protected static JMenuItem checkNow;

	protected static boolean getAllowAutoUpdate()
	{
		Preferences prefs = Preferences.userNodeForPackage(AutoUpdate.class);
		// Defaults to false, so checks stay off until the user agrees.
		return prefs.getBoolean("allowAutoUpdate", false);
	}

	protected static void setAllowAutoUpdate(boolean b)
	{
		Preferences prefs = Preferences.userNodeForPackage(AutoUpdate.class);
		prefs.putBoolean("allowAutoUpdate", b);
	}

	protected static boolean getRequestAllowAutoUpdate()
	{
		Preferences prefs = Preferences.userNodeForPackage(AutoUpdate.class);
		// Defaults to true, so the first call to check always prompts.
		return prefs.getBoolean("requestAllowAutoUpdate", true);
	}

	protected static void setRequestAllowAutoUpdate(boolean b)
	{
		Preferences prefs = Preferences.userNodeForPackage(AutoUpdate.class);
		prefs.putBoolean("requestAllowAutoUpdate", b);
	}


	/**
	 * Address of the latest release version text; it must be assigned before check or the menu
	 * action reaches doCheck.
	 */
	public static String url;
		
	public static void check()
	{
		if(getRequestAllowAutoUpdate())
		{
			authoriseAutoUpdate();
			// Cleared after the prompt, so the question is asked only once whatever the answer.
			setRequestAllowAutoUpdate(false);
		}
		if(!getAllowAutoUpdate()) return ;
		
		try 
		{
			doCheck();
		} 
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}
	}
		
	public static void setupEnableAutoUpdateMenuItem(JMenu menu)
	{
		checkbox = new JCheckBoxMenuItem("check for updates automatically");
		// The checkbox reads the stored preference here, so it shows the right state even if check
		// ran first.
		checkbox.setSelected(getAllowAutoUpdate());
		checkbox.addActionListener(new AutoUpdateEnableMenuItemActionHandler());
		menu.add(checkbox);
	}

	public static void setupCheckForUpdatesMenuItem(JMenu menu)
	{
		checkNow = new JMenuItem("check for updates now");
		checkNow.addActionListener(new CheckActionHandler());
		menu.add(checkNow);
	}
	
	protected static void authoriseAutoUpdate()
	{
		boolean allow = 
			JModal.ask
			(
				"Ozoa can check for updates automatically.\n " 
				+ "Turn on auto updates?\n(you can change this setting later from the help menu)"
			);
		
		setAllowAutoUpdate(allow);
		// When check runs before the menu is built, only the preference is saved; the checkbox
		// picks it up later in setupEnableAutoUpdateMenuItem.
		if(checkbox != null) checkbox.setSelected(allow);
		else System.out.println("check box is null");
	}
	
	public static class AutoUpdateEnableMenuItemActionHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent a) 
		{
			setAllowAutoUpdate(((JCheckBoxMenuItem)a.getSource()).isSelected());
		}
	}

	public static class CheckActionHandler implements ActionListener
	{
		/**
		 * Runs doCheck even when automatic checks are off, and every failure becomes the same
		 * dialog instead of a printed stack trace.
		 */
		public void actionPerformed(ActionEvent a) 
		{ 
			try 
			{ 
				doCheck();
			}
			catch (Exception e)
			{
				JModal.info
				(
					"Cannot check for updates now.\n" +
					"Please check your internet connection or try again later."
				);
			}
		}
	}
	
	protected static void doCheck() throws MalformedURLException, IOException, URISyntaxException
	{
		URL url = new URL(AutoUpdate.url);
		InputStream is = url.openStream();
		StringBuilder data = new StringBuilder();
		
		try
		{
			int i;
			// Reads one byte at a time, each cast to a char, until read returns -1 at end of
			// stream.
			do
			{
				i = is.read();
				if(i != -1) data.append((char)i);
			} 
			while(i != -1);
		}
		finally
		{
			is.close();
		}
		
		String latestReleaseVersion = data.toString();
		
		// Compared exactly with no trimming, so any difference, extra whitespace included, counts
		// as a new version.
		if(!latestReleaseVersion.equals(Ozoa.VERSION))
		{
			maybeDownloadNewVersion(latestReleaseVersion);
		}
	}

	protected static void maybeDownloadNewVersion(String latestReleaseVersion) 
		throws URISyntaxException, IOException 
	{
		boolean download = 
			JModal.ask
				(
					"A new version of Ozoa (" + latestReleaseVersion + ") " + 
					"is available.\n" + 
					"Would you like to download it now?"
				);
		if(!download) return;
		else downloadNewVersion();
	}

	protected static void downloadNewVersion() 
		throws URISyntaxException, IOException 
	{
		Desktop.browse
		( 
			"http://www.appvendor.example/ozoa/index_download.php", 
			"Please download the latest version from\nhttp://www.appvendor.example/ozoa" 
		);
	}
}
