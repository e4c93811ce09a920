package app.favorites.actions;

/**
 * Drag sections of the favorites list, matched by the typeId that FavoritesAdapter stores in the
 * top of each row's Quad. Only user favorites (typeId 0, FavoritesAdapter's favoriteItems) can be
 * reordered.
 */
public enum FavoriteSection {
    user(0);

    public final int typeId;

    FavoriteSection(int typeId) {
        this.typeId = typeId;
    }

    public static FavoriteSection fromTypeId(int typeId) {
        for (FavoriteSection section : values()) {
            if (section.typeId == typeId) {
                return section;
            }
        }
        throw new IllegalArgumentException("Could not match section");
    }
}
