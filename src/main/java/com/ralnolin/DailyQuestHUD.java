package com.ralnolin;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only subscriber. Both handlers share the static showHud flag, so the overlay shows the
 * state read at the last check, which can be up to 160 ticks old.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = RalnoLin.MODID)
public class DailyQuestHUD {
    
    private static final String NOTICE_TEXT = "⚠ DAILY QUEST ACTIVE ⚠";
    private static final int NOTICE_COLOR = 0xFF5555; // Red
    
    private static boolean showHud = false;
    private static int tickCounter = 0;
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase counts, so the counter advances once per client tick and not once
        // per phase.
        if (event.phase != TickEvent.Phase.START) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        // Check every 160 ticks (8 seconds) to avoid lag
        tickCounter++;
        // The counter does not advance while f_91074_ is null, and it resets only after a check
        // runs.
        if (tickCounter < 160) return;
        tickCounter = 0;
        
        // Read the state from the player's NBT data
        showHud = isDailyQuestActive(mc.f_91074_);
    }
    
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The render pass reads nothing itself; it only follows the flag set by the tick handler.
        if (!showHud) return;
        
        // Only render on the hotbar layer
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        
        Minecraft mc = Minecraft.m_91087_();
        
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        
        // Calculate position (Top Center)
        int textWidth = mc.f_91062_.m_92895_(NOTICE_TEXT);
        // Centering: a width of 320 with text 120 wide gives x = 100. Integer division drops an
        // odd remainder.
        int x = (width - textWidth) / 2;
        // For example, a height of 240 gives y = 34.
        int y = height / 7; // About a seventh of the way down the screen
        
        // Render Text
        event.getGuiGraphics().m_280056_(
            mc.f_91062_, 
            NOTICE_TEXT, 
            x, 
            y, 
            NOTICE_COLOR, 
            true
        );
    }

    /**
     * Safe way to read Daily state without crashing if the mod isn't loaded.
     * Digs directly into the NBT data instead of using the Capability interface.
     */
    private static boolean isDailyQuestActive(Player player) {
        // Any exception yields false, so a failed read hides the notice instead of escaping the
        // tick handler.
        try {
            CompoundTag playerData = player.serializeNBT();

            // Each lookup level is guarded, and a missing level means false, so absent data reads
            // as inactive.
            if (!playerData.m_128441_("ForgeCaps")) return false;
            CompoundTag caps = playerData.m_128469_("ForgeCaps");

            String capKey = "sololeveling:player_variables";
            if (!caps.m_128441_(capKey)) return false;
            
            CompoundTag slVars = caps.m_128469_(capKey);
            
            // Look for "ActiveDaily" boolean
            if (!slVars.m_128441_("ActiveDaily")) return false;
            
            boolean isActive = slVars.m_128471_("ActiveDaily");
            
            // Debugging (visible in console)
            if (isActive) {
                System.out.println("RalnoLin: Found ActiveDaily = TRUE");
            }

            return isActive;

        } catch (Exception e) {
            System.out.println("RalnoLin Error: " + e.getMessage());
            return false;
        }
    }
}
