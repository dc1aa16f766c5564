// Stand-in for Forge's ScreenEvent and the screen events the mod listens to.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) {
            super(screen);
        }

        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;
        private final int mouseX;
        private final int mouseY;
        private final float partialTick;

        public Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super(screen);
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.partialTick = partialTick;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        public float getPartialTick() {
            return partialTick;
        }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    /** A mouse event at a point; the button, or the wheel's delta. */
    public static class Mouse extends ScreenEvent {
        private final double mouseX;
        private final double mouseY;
        private final double value;

        public Mouse(Screen screen, double mouseX, double mouseY, double value) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.value = value;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }

        /**
         * All three getters read one stored value, so a scroll event's getButton gives its delta
         * cut to an int; in Forge, each event type has only its own getter.
         */
        public int getButton() {
            return (int) value;
        }

        public int getMouseButton() {
            return (int) value;
        }

        public double getScrollDelta() {
            return value;
        }
    }

    public static class MouseScrolled {
        public static class Pre extends Mouse {
            public Pre(Screen screen, double mouseX, double mouseY, double scrollDelta) {
                super(screen, mouseX, mouseY, scrollDelta);
            }
        }
    }

    public static class MouseButtonPressed {
        public static class Pre extends Mouse {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    public static class MouseDragged {
        public static class Pre extends Mouse {
            public Pre(Screen screen, double mouseX, double mouseY, int mouseButton) {
                // No drag distances are kept here, unlike Forge's MouseDragged, which also carries
                // dragX and dragY.
                super(screen, mouseX, mouseY, mouseButton);
            }
        }
    }

    public static class MouseButtonReleased {
        public static class Pre extends Mouse {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }
}
