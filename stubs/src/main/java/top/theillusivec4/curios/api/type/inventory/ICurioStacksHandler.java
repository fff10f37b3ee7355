// Stand-in for the Curios API: one slot type of an entity's curios inventory.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {

    int getSlots();

    IDynamicStackHandler getStacks();
}
