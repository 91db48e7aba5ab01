package unnamed;

/**
 * A texture's holder: owner is told when the texture is released.
 */
public final class TextureHolder {
    public final Owner owner;

    public TextureHolder(Owner owner) {
        this.owner = owner;
    }

    public interface Owner {
        void onTexture(long textureId, boolean released);
    }
}
