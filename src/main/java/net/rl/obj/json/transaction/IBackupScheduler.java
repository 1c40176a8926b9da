/*
 * Declares one operation to schedule an XML backup, which may throw any exception.
 */
package net.rl.obj.json.transaction;

public interface IBackupScheduler
{
   public void scheduleXMLBackup()
      throws Exception;
}
