// Stand-in for Minecraft's GuiGraphicsExtractor: records each GUI draw call so a test can read what a screen drew.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Nothing is drawn here: each call is only appended to calls(), whereas Minecraft's class turns
 * these calls into GUI render state.
 */
public class GuiGraphicsExtractor {
    /** One draw call: its method name and arguments. */
    public record Call(String name, List<Object> args) {}

    private final List<Call> calls = new ArrayList<>();

    public List<Call> calls() {
        return calls;
    }

    private void record(String name, Object... args) {
        calls.add(new Call(name, List.of(args)));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color);
    }

    public void outline(int x, int y, int width, int height, int color) {
        record("outline", x, y, width, height, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        record("centeredText", text.getString(), x, y, color);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit", texture, x, y, width, height);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        record("enableScissor", x1, y1, x2, y2);
    }

    public void disableScissor() {
        record("disableScissor");
    }
}
