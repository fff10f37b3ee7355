// Stand-in for Mojang's DataFixerUpper K1: marker for a type constructor witness.
package com.mojang.datafixers.kinds;

public interface K1 {
}
