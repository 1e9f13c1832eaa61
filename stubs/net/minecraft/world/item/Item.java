// Stand-in for Minecraft 1.20.1: an item; what it is comes from its registry key.
package net.minecraft.world.item;

public class Item {
}
