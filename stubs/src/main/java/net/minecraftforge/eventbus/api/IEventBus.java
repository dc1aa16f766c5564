// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);

    /** Sends the event to its listeners in turn; true when one cancelled it. */
    boolean post(Event event);
}
