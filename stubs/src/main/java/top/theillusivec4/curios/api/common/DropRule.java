// Stand-in for the Curios API: what happens to a curio when its wearer dies.
package top.theillusivec4.curios.api.common;

public enum DropRule {
    DEFAULT,
    ALWAYS_DROP,
    ALWAYS_KEEP,
    DESTROY
}
