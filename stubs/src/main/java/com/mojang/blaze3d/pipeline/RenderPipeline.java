// Stand-in for Mojang's RenderPipeline: only a name here, nothing is rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
