/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Sends each event to every registered handler whose parameter type the event is an instance of,
 * in priority order, skipping ignoreCancelled handlers once the event is cancelled.
 */
public class PluginManager {
    /** One registered handler method. */
    public static final class Handler {
        public final Plugin plugin;
        public final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin; this.listener = listener; this.method = method;
            this.annotation = method.getAnnotation(EventHandler.class);
        }
    }

    private final List<Handler> handlers = new ArrayList<>();
    private final Set<String> enabled;

    public PluginManager(Set<String> enabled) { this.enabled = new HashSet<>(enabled); }

    public void enable(String name) { enabled.add(name); }
    public boolean isPluginEnabled(String name) { return enabled.contains(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && !method.isBridge()) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /**
     * Not a Bukkit PluginManager method; both HandlerList.unregisterAll overloads go through this
     * predicate.
     */
    public void unregister(Predicate<Handler> which) { handlers.removeIf(which); }

    public int handlerCount() { return handlers.size(); }

    /**
     * Runs every handler on the caller's thread with no thread check, whereas Bukkit throws when
     * an event marked asynchronous is fired from the main server thread, or a synchronous one from
     * another thread.
     */
    public void callEvent(Event event) {
        List<Handler> targets = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) targets.add(handler);
        }
        targets.sort(Comparator.comparing(h -> h.annotation.priority()));
        for (Handler handler : targets) {
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Bukkit.getServer().error(event.getEventName() + " in " + handler.listener.getClass().getSimpleName(), e);
            }
        }
    }
}
