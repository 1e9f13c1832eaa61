// Stand-in for Forge 47: data that writes itself as NBT.
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
    T serializeNBT();
}
