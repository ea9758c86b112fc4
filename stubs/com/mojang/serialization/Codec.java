// Stand-in for the host (DataFixerUpper): a codec between a value and its tag form.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public interface Codec<A> {
    /**
     * Unlike DataFixerUpper, a tag decodes straight to the value: no DynamicOps, no DataResult.
     */
    A decode(Tag tag);

    Tag encode(A value);

    static <A> Codec<A> of(Function<Tag, A> decoder, Function<A, Tag> encoder) {
        return new Codec<>() {
            @Override
            public A decode(Tag tag) { return decoder.apply(tag); }

            @Override
            public Tag encode(A value) { return encoder.apply(value); }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(tag -> to.apply(decode(tag)), value -> encode(from.apply(value)));
    }
}
