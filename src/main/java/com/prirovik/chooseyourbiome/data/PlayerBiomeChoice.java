/*
 * Records a completed choice: biome and dimension identifiers plus chosen block coordinates.
 */
package com.prirovik.chooseyourbiome.data;

public record PlayerBiomeChoice(
        String biomeId,
        String dimensionId,
        int x,
        int y,
        int z
) {}
