/*
 * Holds one biome's identifier, namespace and display theme as an immutable record.
 */
package com.prirovik.chooseyourbiome.data;

public record BiomeListEntry(
        String id,
        String namespace,
        BiomeTheme theme
) {}
