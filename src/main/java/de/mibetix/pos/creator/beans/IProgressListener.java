package de.mibetix.pos.creator.beans;

/**
 * Receives import progress on the JavaFX application thread, as a fraction from 0 to 1.
 */
public interface IProgressListener {

	/**
	 * update progress method
	 * 
	 * @param progress value between 0 and 1
	 */
	public void updateProgress(double progress);
}
