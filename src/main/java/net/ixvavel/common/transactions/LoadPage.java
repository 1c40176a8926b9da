/*
 * Answers a page-load request with the configuration of the named page. The configuration comes
 * from LoadPageConfig and, when the responder implements ICheckRights, passes through that rights
 * check, which may replace or null it. A null result, or an exception from the check, switches to
 * an error page read from error.json. If that file also fails, a built-in error configuration is
 * used. The final configuration is converted with JSPageConfig.toJsPageConfig and sent back
 * through the responder.
 */
package net.ixvavel.common.transactions;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import net.brisarex.spa.transactions.LoadPageConfig;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.ICheckRights;
import net.ixvavel.common.beans.JSPageConfig;
import net.ixvavel.common.beans.PageConfig;

/**
 * Loads a Page Configuration and eventually passes the Rights. 
 *
 */
public class LoadPage implements IJsonTransaction {

	private String pageName;
	private String sessionHash;

	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		// "login" is the only page name that can be loaded without a session; a null name still
		// reports that a session is required.
		if (pageName != null && pageName.equals( "login" )) return false;
		return true;
	}

	@Override
	public void execute( Session session, IResponder response ) throws Exception {

		// A missing page name fails before any configuration is loaded or any rights are checked.
		if (pageName == null) throw new Exception( "Load Page: no page given" );

		LoadPageConfig loadPageConfig = new LoadPageConfig();
		PageConfig pageConfig = loadPageConfig.execute( session, response, pageName );
		//
		// check the roles for permission
		//

		try {

			// The check may return a different config or null; an exception from it is treated
			// like a null result.
			if (response instanceof ICheckRights) {
				pageConfig = ((ICheckRights) response).checkRights( pageName, pageConfig, session );
			}

		} catch (Exception e) {
			e.printStackTrace();
			pageConfig = null;
		}
		
		InputStreamReader isr = null;
		InputStream in = null;
		// Reached when the loader or the rights check returned null, or the check threw.
		if (pageConfig == null ) {
			try { 
		           in = response.getResourceContent( "WEB-INF/config/page/error.json" ); 
		           isr = new InputStreamReader(in);
		           Gson g = new Gson();
		           pageConfig = g.fromJson(isr, PageConfig.class);
		           // Any failure in this block, such as a missing resource (a null stream makes
		           // the reader constructor throw), drops to the built-in Error controller and
		           // errorPage.html below.
		           pageConfig.getSettings().put( "errorMsg", "error"); 
				}
				catch (Exception ex) {			
					System.err.println(new Date() + " error.json could not be loaded: " + ex.getMessage());
					pageConfig = new PageConfig(); 
					pageConfig.setController( "Error" ); 
					pageConfig.setPage( "errorPage.html" );
					pageConfig.getSettings().put( "errorMsg", "error"); 
				}
			finally {
				if (in != null)
					try {
						in.close();
					} catch (Exception ex) {
					}
				if (isr != null)
					try {
						isr.close();
					} catch (Exception ex) {
					}
			 
			}

		}

		// Converted only here, so the error fallbacks go through the same conversion as normal
		// pages.
		JSPageConfig jsPageConfig = JSPageConfig.toJsPageConfig( pageConfig );
		response.respond( jsPageConfig );
		return;

	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash( String sessionHash ) {
		this.sessionHash = sessionHash;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName( String pageName ) {
		this.pageName = pageName;
	}

}
