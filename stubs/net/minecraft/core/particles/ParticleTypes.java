// Stand-in for Minecraft 1.20.1: the particle types the mod sends.
package net.minecraft.core.particles;

public enum ParticleTypes {
    f_123750_, // heart
    f_123749_ // composter
}
