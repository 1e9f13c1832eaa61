// Stand-in for Minecraft 1.20.1: what a frame draws; each string drawn is kept.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Drawn(String text, int x, int y, int colour, boolean shadow) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean dropShadow) {
        drawn.add(new Drawn(text, x, y, colour, dropShadow));
        return x + font.m_92895_(text);
    }
}
