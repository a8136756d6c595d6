package ru.solbeza.Bukkit.Utils;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Changes private and final fields of NMS objects.
 */
public class EasyReflection {

	/**
	 * Sets a field declared by the class of the object.
	 * @param object Object that holds the field.
	 * @param fieldName Name of the field.
	 * @param value New value.
	 */
	public static void changeField(Object object, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		Field field = object.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(object, value);
	}

	/**
	 * Sets a static final field declared by the class of the object.
	 * Goes through Unsafe, as Java 12 and newer no longer let the final modifier be removed.
	 * @param object Any object of the class that declares the field.
	 * @param fieldName Name of the field.
	 * @param value New value.
	 */
	public static void changeStaticFinalField(Object object, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
		Field field = object.getClass().getDeclaredField(fieldName);
		Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Unsafe unsafe = (Unsafe) unsafeField.get(null);
		unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
	}
}
