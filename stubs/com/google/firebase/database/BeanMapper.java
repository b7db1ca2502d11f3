/*
 * Part of the stand-in for Firebase Realtime Database: not the real SDK. Turns written values into
 * tree nodes (beans by their public getters and fields, leaving out @Exclude; maps become child
 * nodes; whole numbers become Long, others Double) and tree nodes back into the asked class (beans
 * through their setters, or their fields of the same name, converting numbers to the field type).
 */
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class BeanMapper {

    private static final String TAG = "BeanMapper";

    private BeanMapper() {
    }

    /** A value as a tree node; null for null and for maps or beans with nothing in them. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(toTree(item));
            return Collections.unmodifiableList(list);
        }
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : beanToMap(value);
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) node.put(String.valueOf(entry.getKey()), child);
        }
        return node.isEmpty() ? null : node;
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Class<?> type = bean.getClass();
        Map<String, Object> map = new HashMap<>();
        try {
            for (Method method : type.getMethods()) {
                String property = getterProperty(method);
                if (property == null || method.isAnnotationPresent(Exclude.class)) continue;
                Field field = findField(type, property);
                if (field != null && field.isAnnotationPresent(Exclude.class)) continue;
                map.put(property, method.invoke(bean));
            }
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Exclude.class) || map.containsKey(field.getName())) {
                    continue;
                }
                map.put(field.getName(), field.get(bean));
            }
        } catch (Exception e) {
            throw new DatabaseException("Could not serialize object of type " + type.getName(), e);
        }
        return map;
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Plain mutable copy of a node: HashMap, ArrayList, String, Boolean, Long or Double. */
    static Object toPlain(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : Repo.children(node).entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (node instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) node) list.add(toPlain(item));
            return list;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object node, Class<T> type) {
        return (T) convertTo(node, type);
    }

    private static Object convertTo(Object node, Class<?> type) {
        if (node == null) return null;
        if (type == Object.class || Map.class.isAssignableFrom(type) || List.class.isAssignableFrom(type)) {
            Object plain = toPlain(node);
            if (!type.isInstance(plain)) throw cannotConvert(node, type);
            return plain;
        }
        if (type == String.class) {
            // Numbers and booleans are turned into their text here, unlike the real SDK, which
            // throws when a value that is not a String is read as a String.
            if (node instanceof String || node instanceof Number || node instanceof Boolean) {
                return String.valueOf(node);
            }
            throw cannotConvert(node, type);
        }
        if (type == Boolean.class || type == boolean.class) {
            if (node instanceof Boolean) return node;
            throw cannotConvert(node, type);
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            if (!(node instanceof Number)) throw cannotConvert(node, type);
            Number number = (Number) node;
            if (type == Long.class || type == long.class) return number.longValue();
            // A Long or Double outside the int range is cut down silently here, unlike the real
            // SDK, which throws when the value is out of 32-bit integer range.
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
            // Short and byte targets are filled here, while the real SDK throws for them as
            // unsupported.
            if (type == Short.class || type == short.class) return number.shortValue();
            if (type == Byte.class || type == byte.class) return number.byteValue();
            throw cannotConvert(node, type);
        }
        if (!(node instanceof Map)) throw cannotConvert(node, type);
        return toBean(Repo.children(node), type);
    }

    private static Object toBean(Map<String, Object> node, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                setProperty(bean, type, entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object of type " + type.getName(), e);
        }
    }

    private static void setProperty(Object bean, Class<?> type, String property, Object node)
            throws ReflectiveOperationException {
        String setterName = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                Class<?> parameter = method.getParameterTypes()[0];
                Object value = convertTo(node, parameter);
                if (value != null || !parameter.isPrimitive()) method.invoke(bean, value);
                return;
            }
        }
        Field field = findField(type, property);
        if (field != null && !Modifier.isStatic(field.getModifiers())) {
            Object value = convertTo(node, field.getType());
            field.setAccessible(true);
            if (value != null || !field.getType().isPrimitive()) field.set(bean, value);
            return;
        }
        if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
            Log.w(TAG, "No setter/field for " + property + " found on class " + type.getName());
        }
    }

    private static DatabaseException cannotConvert(Object node, Class<?> type) {
        return new DatabaseException("Can't convert object of type " + node.getClass().getName()
                + " to type " + type.getName());
    }
}
