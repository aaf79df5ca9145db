package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a LAN locker command (BoxC and its subclasses) as the XML the locker reads: one element
 * per field of the command, named as the field, inherited fields first, in a root element
 * &lt;Command&gt;. A null field is left out.
 */
public final class CommandEncoder {

    private CommandEncoder() {
    }

    public static String encode(Object command) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> type = command.getClass(); type != Object.class; type = type.getSuperclass()) {
            classes.add(0, type);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Command>");
        try {
            for (Class<?> type : classes) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(command);
                    if (value != null) {
                        xml.append('<').append(field.getName()).append('>').append(escape(value.toString()))
                                .append("</").append(field.getName()).append('>');
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return xml.append("</Command>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
