/*
 * Talks to a server through the HttpObjClient base: login stores the URL that every later call
 * uses, so it must run first. loadUser and loadTenant each run a LoadRowTable query and take its
 * first row, executeTransactions sends transactions in batches of 500 while reporting progress,
 * and shutdown logs out of the stored URL. Progress updates and error alerts are queued to the
 * JavaFX application thread.
 */
package de.mibetix.pos.creator;

import de.mibetix.pos.beans.Tenant;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.creator.beans.IProgressListener;
import de.mibetix.pos.creator.beans.LoadRowTable;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import net.obj.client.HttpObjClient;
import net.obj.client.IObjEventListener;
import net.obj.client.ObjEvent;
import net.obj.transaction.TBulk;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

public class POSCreatorClient extends HttpObjClient implements IObjEventListener {
	String url;

	/**
	 * Accepts every event.
	 */
	public boolean hasInterestIn(ObjEvent e) {
		return true;
	}

	public void processObjEvent(ObjEvent e) {
		switch (e.getType()) {
		}
	}

	public void login(String url) throws TransactException {
		this.url = url;
		// The password goes to the server as the MD5 hex string produced by md5.
		login(this, url, 1, "posadmin", md5("PASSWORD_PLACEHOLDER"), "SECRET_PLACEHOLDER");
	}

	public String md5(String s) {
		if (s != null) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.reset();
				md5.update(s.getBytes());
				byte[] result = md5.digest();
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < result.length; i++) {
					// Masking with 0xFF turns the signed byte into 0..255, so %02x gives two hex
					// digits, e.g. byte -1 becomes "ff" and byte 10 becomes "0a"; a 16-byte digest
					// yields 32 characters.
					hexString.append(String.format("%02x", 0xFF & result[i]));
				}
				return hexString.toString();
			} catch (Exception ign) {
				ign.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	public User loadUser() throws TransactException {
		LoadRowTable lrtTenants = new LoadRowTable(this.url, this, User.class.getName());
		// Only the first collected row is used; if none was collected or it is not a User, null is
		// returned.
		if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
			Serializable serializable = lrtTenants.getSerializable().get(0);
			if (serializable instanceof User) {
				User user = (User) serializable;
				return user;
			}
		}
		return null;
	}

	public Tenant loadTenant() throws TransactException {
		LoadRowTable lrtTenants = new LoadRowTable(this.url, this, Tenant.class.getName());
		// Same rule as loadUser, but for the first Tenant row.
		if (lrtTenants.getSerializable() != null && lrtTenants.getSerializable().size() > 0) {
			Serializable serializable = lrtTenants.getSerializable().get(0);
			if (serializable instanceof Tenant) {
				Tenant user = (Tenant) serializable;
				return user;
			}
		}
		return null;
	}

	public void executeTransactions(ArrayList<Transaction> transactions, final IProgressListener listener) {
		final float percentPerTransaction = 100f / (transactions.size() - 1);
		TBulk tb = new TBulk();
		// Transactions pile up in tb and are sent when it holds 500 or the last index is reached,
		// e.g. 1200 transactions go out as 500, 500 and 200.
		for (int i = 0; i < transactions.size(); i++) {
			Transaction t = transactions.get(i);
			tb.addTransaction(t);
			if (tb.getTransactions().size() == 500) {
				// rund / 100 equals i / (size - 1), so with 1200 transactions the listener gets
				// about 0.416 after the first batch and 1.0 after the last.
				float rund = 100f * i / (transactions.size() - 1);
				try {
					execute(this.url, tb);
					// step listener
					Platform.runLater(new Runnable() {
						public void run() {
							listener.updateProgress(rund / 100f);							
						}						
					});
				} catch (TransactException e) {
					// show error message
					Platform.runLater(new Runnable() {
						public void run() {
							Alert alert = new Alert(Alert.AlertType.ERROR);
							alert.setTitle("Fehler");
							alert.setHeaderText("Kritischer Fehler beim Import");
							alert.setContentText("Kritischer Fehler beim Import");
							alert.show();
						}						
					});					
					// On a failed batch the alert is queued and the loop stops, so the remaining
					// transactions are not sent.
					break;
				}				
				// A fresh batch starts after each full send; if the last index fills a batch to
				// exactly 500, this branch sends it and the else branch is skipped.
				tb = new TBulk();
			} else if (i == transactions.size() - 1) {
				float rund = 100f * i / (transactions.size() - 1);
				try {
					execute(this.url, tb);
					// step listener
					Platform.runLater(new Runnable() {
						public void run() {
							listener.updateProgress(rund / 100f);							
						}						
					});
				} catch (TransactException e) {
					// show error message
					Platform.runLater(new Runnable() {
						public void run() {
							Alert alert = new Alert(Alert.AlertType.ERROR);
							alert.setTitle("Fehler");
							alert.setHeaderText("Kritischer Fehler beim Import");
							alert.setContentText("Kritischer Fehler beim Import");
							alert.show();
						}						
					});						
					break;
				}
			}
		}
	}

	public void shutdown() {
		// Uses the URL stored by login.
		logout(this.url);
	}
}
