/*
 * Client entry point that runs two other client initializers in order. It then prints, by
 * reflection, the name and return type of each public method on a class whose name contains
 * "ground".
 */
package com.velrirex;

import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1297;

public class VelriRexClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		new WynnJumpBarClient().onInitializeClient();
		new WynncraftMountCameraClient().onInitializeClient();

		try {
			// getMethods includes inherited public methods, and the name is lowercased first, so
			// the match ignores case; any reflection failure is silently skipped.
			for (Method m : class_1297.class.getMethods()) {
				if (m.getName().toLowerCase().contains("ground")) {
					System.out.println("ENTITY METHOD: " + m.getName() + " returns " + m.getReturnType().getName());
				}
			}
		} catch (Exception ignored) {}
	}
}
