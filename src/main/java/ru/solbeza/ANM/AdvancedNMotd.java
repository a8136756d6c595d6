package ru.solbeza.ANM;

/**
 * Main maps the server version string to one implementation of this interface and calls applyMotd
 * on it once during enable.
 */
public interface AdvancedNMotd {

	/* - INFO -
	 * All Advanced Motd Managers must implement this method!
	 * Each supported minecraft version package has its own implementation of ANM.
	 * The main plugin class checks getVersion(); from ServerVersion.class, chooses the
	 * manager for the minecraft version that is on the server and calls applyMotd(); on it.
	 */
	
	public void applyMotd() throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException;
	
}
