// Stand-in for the mod loader's global property store, where Mixin keeps its shared state.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

@SuppressWarnings("unchecked")
public final class MixinProperties implements IGlobalPropertyService {
    private final Map<IPropertyKey, Object> values = new HashMap<>();

    private record Key(String name) implements IPropertyKey {}

    @Override
    public IPropertyKey resolveKey(String name) { return new Key(name); }

    @Override
    public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }

    @Override
    public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }

    @Override
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key, fallback); }

    @Override
    public String getPropertyString(IPropertyKey key, String fallback) {
        return Objects.toString(values.get(key), fallback);
    }
}
