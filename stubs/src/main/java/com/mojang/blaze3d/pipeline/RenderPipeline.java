// Stand-in for Minecraft's renderer (not the real game): names a way of drawing; the headless GUI draws every
// pipeline alike.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
