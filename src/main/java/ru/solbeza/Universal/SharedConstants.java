package ru.solbeza.Universal;

/**
 * Общие для всех модулей переменные
 */
public class SharedConstants {
	// Версия модуля
	private static final String version = "9.1.1";
	
	// Поддерживаемые версии спигота сервера
	private static final String supportedServerVersions = "1.8-1.16.x";

	// Поддерживаемые версии NMS спигота сервера
	private static final String supportedServerNmsVersions = "1_8_R1-1_16_R3";
	
	/**
	 * Получить версию модуля
	 * @return Версия модуля
	 */
	public static String getVersion() {
		return version;
	}

	/**
	 * Получить текстовое описание поддерживаемых версий спигота сервера
	 * @return Текстовое описание поддерживаемых версий спигота сервера
	 */
	public static String getSupportedServerVersions() {
		// The range is one display string, not two bounds, so checking a server version against it
		// needs separate parsing.
		return supportedServerVersions;
	}

	/**
	 * Получить текстовое описание поддерживаемых версий NMS спигота сервера
	 * @return Текстовое описание поддерживаемых версий NMS спигота сервера
	 */
	public static String getSupportedServerNmsVersions() {
		// Uses underscores and R revisions rather than the dotted form above, so the two strings
		// can't substitute for each other.
		return supportedServerNmsVersions;
	}
}
