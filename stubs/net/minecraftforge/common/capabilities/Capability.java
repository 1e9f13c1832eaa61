// Stand-in for Forge 47: a capability: a kind of data attached to an entity, found by this object.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
