// Stand-in for Forge's event bus: listeners by event type; a cancelled event reaches no further listener.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Method> subscribers = new ArrayList<>();
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    @Override
    public void register(Object target) {
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                method.setAccessible(true);
                subscribers.add(method);
            }
        }
    }

    @Override
    public boolean post(Event event) {
        for (Method method : List.copyOf(subscribers)) {
            if (!event.isCanceled() && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException exception) {
                    throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            if (event.isCanceled()) {
                break;
            }
            try {
                listener.accept(event);
            } catch (ClassCastException exception) {
                // A listener added as a lambda declares its event type only in its cast: a cast that fails at the
                // listener's own entry (no frame of the listener's body) means the event is not of its type.
                if (!exception.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) {
                    throw exception;
                }
            }
        }
        return event.isCanceled();
    }
}
