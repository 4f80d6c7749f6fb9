/*
 * Holds one crafting recipe: its ingredient strings, its recipe strings and a result key, with
 * only the ingredients replaceable after construction.
 */
package net.dorlelio.elitearmor.armor.crafting.data;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@AllArgsConstructor
public class Recipe {

    @Setter
    private List<String> ingredients;
    private List<String> recipe;
    private String result;

}
