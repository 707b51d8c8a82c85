/*
 * Reaches server internals through reflection, resolving classes in the net.minecraft.server and
 * org.bukkit.craftbukkit packages named by the versions NMSUtils reports. Private static helpers
 * build instances, look up enum constants, call declared methods with parameter types taken from
 * the arguments, and read private fields. An instance comes either from a no-arg constructor or is
 * allocated without one and filled field by field. Sending to a player follows a fixed chain: cast
 * the Player to CraftPlayer, call getHandle, read playerConnection, then pass a Packet to its
 * sendPacket.
 */
package com.teldara.knockbackffa.nms;

import com.teldara.knockbackffa.utility.NMSUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Player;

import sun.reflect.ReflectionFactory;

public class NMSReflectionHandler {

    /**
     * Runs the resolved class's no-arg constructor through Class.newInstance, which rethrows
     * whatever that constructor throws.
     */
    private static Object newInstance(String goal, String extra) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Class<?> clazz  = findClass(goal, extra);
        return clazz.newInstance();
    }

    /**
     * Tries two candidate value lists in turn and fills the instance from the first whose size and
     * field types match; if neither matches, an IllegalAccessError is thrown.
     */
    private static Object newInstance(String goal, String extra, List<Object> targetVariable, List<Object> targetVariable1)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Class<?> clazz = findClass(goal, extra);
        // Creates the instance without running any of the class's own constructors
        ReflectionFactory reflectionFactory = ReflectionFactory.getReflectionFactory();
        // Object's constructor is the only one run, so every field keeps its default null, 0 or
        // false until settingVariable fills it.
        Constructor<?> constructor =  reflectionFactory.newConstructorForSerialization(clazz, Object.class.getDeclaredConstructor());
        constructor.setAccessible(true);
        Object obj = constructor.newInstance();

        if (isValid(obj, targetVariable)) {
            obj = settingVariable(obj, targetVariable);
        } else if (isValid(obj, targetVariable1)) {
            obj = settingVariable(obj, targetVariable1);
        } else {
            throw new IllegalAccessError();
        }
        return obj;
    }

    /**
     * Assigns the values to the class's own declared fields in getDeclaredFields order, skipping
     * inherited fields, and returns null on a size mismatch.
     */
    private static Object settingVariable(Object obj, List<Object> targetVariables) throws IllegalAccessException {
        Field[] fields = obj.getClass().getDeclaredFields();
        if (fields.length != targetVariables.size()) {
            return null;
        } else {
            int currentIndex = 0;

            for (Field field : fields) {
                field.setAccessible(true);
                field.set(obj, targetVariables.get(currentIndex));
                ++currentIndex;
            }
            return obj;
        }
    }

    /**
     * Match only on exact class-name equality: a subclass value for an interface or superclass
     * field fails, and so does a boxed Integer for an int field, whose type name is "int". A null
     * entry throws NullPointerException, and each pair compared is printed to standard output.
     */
    private static boolean isValid(Object obj, List<Object> targetVariables) {
        // Field types are compared against the values in declaration order, as settingVariable
        // assigns them.
        Field[] fields = obj.getClass().getDeclaredFields();

        if (fields.length != targetVariables.size()) {
            System.out.println("invalid size");
            return false;
        } else {
            int currentIndex = 0;

            for (Field field : fields) {
                System.out.println(field.getType().getName() + ", " + targetVariables.get(currentIndex).getClass().getName());
                Object value = targetVariables.get(currentIndex);
                if (!value.getClass().getName().equals(field.getType().getName())) {
                    System.out.println("not equals " + value.getClass().getName() + " =! " + field.getType().getName());
                    return false;
                }
                ++currentIndex;
            }
            return true;
        }
    }

    /**
     * Matches constants by toString, ignoring case, and returns null when none matches; the
     * resolved class must be an enum, since other classes give no constant array.
     */
    private static Object getEnum(String goal, String extra, String name) throws ClassNotFoundException {
        Class clazz = findClass(goal, extra);

        for (Object obj : clazz.getEnumConstants()) {
            if (obj.toString().equalsIgnoreCase(name)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * First tries goal as a top-level class, then as a class nested in extra: goal "B" with extra
     * "A" resolves to "<nms package>.A$B".
     */
    private static Class<?> findClass(String goal, String extra) throws ClassNotFoundException {
        try {
            return Class.forName(getNMSPackage() + "." + goal);
        } catch (Exception ignored) {}

        return Class.forName(getNMSPackage() + "." + extra + "$" + goal);
    }

    /**
     * Parameter types are the runtime classes of args, so only a method declared directly on clazz
     * with exactly those types is found; empty args selects the no-arg overload.
     */
    private static Object invokeMethod(Class<?> clazz, String method, Object obj, Object... args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        List<Class<?>> argClass = conversionClasses(args);
        Method targetMethod;
        if (argClass.isEmpty()) {
            targetMethod = clazz.getDeclaredMethod(method);
        } else {
            targetMethod = clazz.getDeclaredMethod(method, argClass.toArray(new Class[0]));
        }
        targetMethod.setAccessible(true);
        if (argClass.isEmpty()) {
            return targetMethod.invoke(obj);
        } else {
            return targetMethod.invoke(obj, args);
        }
    }

    /**
     * The lookup uses obj's runtime class, so methods declared only on a superclass are not found.
     */
    private static Object invokeMethod(Object obj, String method, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return invokeMethod(obj.getClass(), method, obj, args);
    }

    /**
     * Turns values into parameter types; apart from the text-component case below, each value
     * stands for its exact runtime class.
     */
    private static List<Class<?>> conversionClasses(List<Object> list) throws ClassNotFoundException {
        List<Class<?>> targetList = new LinkedList<>();
        for (Object obj : list) {
            // Chat text components are passed as their interface type
            if (obj.getClass().getName().endsWith("ChatComponentText")) {
                targetList.add(findPacket("IChatBaseComponent"));
                continue;
            }
            targetList.add(obj.getClass());
        }
        return targetList;
    }

    /**
     * Plain mapping to runtime classes with no substitution; a null element throws
     * NullPointerException.
     */
    private static List<Class<?>> conversionClasses(Object... list) {
        List<Class<?>> targetList = new LinkedList<>();

        for (Object obj : list) {
            targetList.add(obj.getClass());
        }

        return targetList;
    }

    /**
     * Rejects anything that is not a Packet before looking up sendPacket(Packet) on the
     * connection's own class.
     */
    private static void sendPacket(Object playerConnection, Object packet)
            throws ClassNotFoundException, IllegalArgumentException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (!getPacketClass().isAssignableFrom(packet.getClass())) {
            throw new IllegalArgumentException("bad packet argument");
        }
        Method method = playerConnection.getClass().getDeclaredMethod("sendPacket",
                new Class[]{ getPacketClass() });
        method.setAccessible(true);
        method.invoke(playerConnection, packet);
    }

    /**
     * Expects the server-side player entity from craftPlayerToEntityPlayer, whose own class must
     * declare playerConnection.
     */
    private static Object getPlayerConnectionField(Object object) throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField("playerConnection");
        field.setAccessible(true);

        return field.get(object);
    }

    /**
     * Reads playerInteractManager from the given object's own class in the same way.
     */
    private static Object getPlayerInteractManager(Object object) throws IllegalAccessException, NoSuchFieldException {
        Field field = object.getClass().getDeclaredField("playerInteractManager");
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * The cast throws ClassCastException unless the Player is a CraftPlayer instance.
     */
    private static Object playerToCraftPlayer(Player player) throws ClassNotFoundException, ClassCastException {
        Class<?> clazz = Class.forName(getCraftPackage() + ".entity.CraftPlayer");
        return clazz.cast(player);
    }

    /**
     * getHandle returns the server-side entity behind the CraftBukkit wrapper.
     */
    private static Object craftPlayerToEntityPlayer(Object object) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = object.getClass().getDeclaredMethod("getHandle");
        method.setAccessible(true);
        return method.invoke(object);
    }

    private static Class<?> getPacketClass() throws ClassNotFoundException {
        return Class.forName(getNMSPackage() + ".Packet");
    }

    private static Class<?> findPacket(String packet) throws ClassNotFoundException {
        return Class.forName(getNMSPackage() + "." + packet);
    }

    /**
     * CraftBukkit classes live in a package suffixed with the version from
     * NMSUtils.getBukkitVersion.
     */
    private static String getCraftPackage() {
        return "org.bukkit.craftbukkit." + NMSUtils.getBukkitVersion();
    }

    /**
     * Server classes live under net.minecraft.server, suffixed with NMSUtils.getServerVersion.
     */
    private static String getNMSPackage() {
        return "net.minecraft.server." + NMSUtils.getServerVersion();
    }
}
