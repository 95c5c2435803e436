/*
 * Works out which configured mount the player is riding and advances a bobbing phase from the
 * horizontal distance travelled, storing results in the shared MountState. The mount is identified
 * once, on the first tick of riding, from the main-hand item's name; later ticks only update the
 * phase. Dismounting or a null player resets MountState and the stored position.
 * onInitializeClient must run before onClientTick, which reads the config it loads.
 */
package com.velrirex;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class WynncraftMountCameraClient implements ClientModInitializer {

    /**
     * Riding state and vehicle X/Z from the previous tick; being static, they are shared across
     * all callers.
     */
    private static boolean wasRiding = false;
    private static double previousPosX = 0.0;
    private static double previousPosZ = 0.0;
    
    private static VelriRexConfig config;

    @Override
    public void onInitializeClient() {
        config = VelriRexConfig.getInstance();
    }

    public static void onClientTick(class_746 player) {
        if (player == null) {
            MountState.reset();
            wasRiding = false;
            previousPosX = 0.0;
            previousPosZ = 0.0;
            return;
        }

        class_1297 currentVehicle = player.method_5854();

        if (currentVehicle != null) {
            // Matching runs only on the tick riding begins, so changing the held item while
            // mounted does not change the mount.
            if (!wasRiding) {
                class_1799 mainHandItem = player.method_6047();
                String itemName = mainHandItem.method_7964().getString().toLowerCase();
                
                boolean foundMatch = false;
                int bestMatchIndex = -1;
                VelriRexConfig.MountConfig bestMatchConfig = null;

                // Picks the key whose last occurrence lies furthest right in the lowercased name;
                // ties keep the entry met first. Example: in "swift horse mount", "mount" at index
                // 12 beats "horse" at index 6.
                for (Map.Entry<String, VelriRexConfig.MountConfig> entry : config.mounts.entrySet()) {
                    int index = itemName.lastIndexOf(entry.getKey());
                    if (index > bestMatchIndex) {
                        bestMatchIndex = index;
                        bestMatchConfig = entry.getValue();
                    }
                }

                if (bestMatchIndex != -1) {
                    MountState.isActive = true;
                    MountState.currentA = bestMatchConfig.A;
                    MountState.currentF = bestMatchConfig.F;
                    MountState.currentType = bestMatchConfig.type;
                    // Only GROUND mounts enable the jump bar that WynnJumpBarClient reads.
                    MountState.isJumpBarEnabled = (MountState.currentType == VelriRexConfig.MountType.GROUND);
                    
                    MountState.currentPhase = 0.0;
                    MountState.lastPhase = 0.0; 
                    foundMatch = true;
                }
                
                if (!foundMatch) {
                    MountState.reset();
                }

                // Seeds the previous position so the first phase step measures from where riding
                // started.
                previousPosX = currentVehicle.method_23317();
                previousPosZ = currentVehicle.method_23321();
            } 
            else if (MountState.isActive) {
                double currentX = currentVehicle.method_23317();
                double currentZ = currentVehicle.method_23321();
                double dx = currentX - previousPosX;
                double dz = currentZ - previousPosZ;
                // Only horizontal distance counts, so vertical motion never advances the phase.
                double distanceThisTick = Math.sqrt(dx * dx + dz * dz);
                
                boolean shouldBob = true;
                
                // Ground mounts stop bobbing while airborne
                if (MountState.currentType == VelriRexConfig.MountType.GROUND) {
                    class_638 level = class_310.method_1551().field_1687;
                    if (level != null) {
                        class_2338 pos = currentVehicle.method_24515();
                        
                        class_2680 stateFeet = level.method_8320(pos);
                        class_2680 stateBelow = level.method_8320(pos.method_10074());
                        
                        if (stateFeet.method_26215() && stateBelow.method_26215()) {
                            shouldBob = false;
                        }
                    }
                }

                // lastPhase is copied even when not bobbing, so both values stay equal while
                // airborne.
                MountState.lastPhase = MountState.currentPhase;
                
                if (shouldBob) {
                    // The phase grows by 2π × currentF × distance; with currentF 0.5 and 0.4
                    // blocks moved, it rises by about 1.257.
                    MountState.currentPhase += 2.0 * Math.PI * MountState.currentF * distanceThisTick;
                }
                
                previousPosX = currentX;
                previousPosZ = currentZ;
            }
        } 
        else if (wasRiding) {
            MountState.reset();
            previousPosX = 0.0;
            previousPosZ = 0.0;
        }

        // Updated last so the branches above compare against the previous tick's state.
        wasRiding = (currentVehicle != null);
    }
}
