// Stand-in for Forge's MinecraftForge.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.*;

public class MinecraftForge {
    public static final Bus EVENT_BUS = new Bus();

    public static class Bus {
        private record Listener(Object target, Method method, EventPriority priority) {
        }

        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        public void register(Object target) {
            for (Method method : target.getClass().getMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe != null) {
                    // Also for anonymous classes.
                    method.setAccessible(true);
                    listeners.add(new Listener(target, method, subscribe.priority()));
                }
            }
            // Higher priority first, then in registration order.
            listeners.sort(Comparator.comparing(Listener::priority));
        }

        public void unregister(Object target) {
            listeners.removeIf(listener -> listener.target() == target);
        }

        // Runs on a snapshot, so listeners may register or unregister during a post.
        public boolean post(Event event) {
            // Every matching listener runs even after cancellation, whereas Forge skips listeners
            // that did not ask to receive cancelled events.
            for (Listener listener : listeners) {
                if (listener.method().getParameterTypes()[0].isInstance(event)) {
                    try {
                        listener.method().invoke(listener.target(), event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return event.isCanceled();
        }
    }
}
