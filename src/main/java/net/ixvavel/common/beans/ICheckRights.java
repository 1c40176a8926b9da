package net.ixvavel.common.beans;

import net.rl.obj.json.transaction.Session;

/** Implemented by a responder that checks whether the session may see a page; null means it may not. */
public interface ICheckRights {

  PageConfig checkRights(String pageName, PageConfig pageConfig, Session session) throws Exception;

}
