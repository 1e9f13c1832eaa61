// Stand-in for Forge 47: the game's own HUD overlays.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    HOTBAR, CHAT_PANEL;

    public VanillaGuiOverlay type() {
        return this;
    }
}
