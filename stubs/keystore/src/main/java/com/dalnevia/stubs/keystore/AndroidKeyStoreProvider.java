/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks. It keeps
 * secret keys in memory: a KeyStore of type "AndroidKeyStore" and an AES KeyGenerator that takes
 * android.security.keystore.KeyGenParameterSpec, as KeyStoreManager uses them. The host side (the
 * tests' setup and the start's setup) calls install(); app code never does.
 */
package com.dalnevia.stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
  public static final String NAME = "AndroidKeyStore";

  /** Keys by alias, shared by every KeyStore instance, for the life of the process. */
  private static final Map<String, Entry> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super(NAME, "1.0", "In-memory stand-in for the Android Keystore");
    putService(new SpiService(this, "KeyStore", NAME, KeyStoreImpl.class, KeyStoreImpl::new));
    putService(new SpiService(this, "KeyGenerator", "AES", AesKeyGenerator.class,
        AesKeyGenerator::new));
  }

  /**
   * Registers the provider under "AndroidKeyStore". One registered by another class loader (an
   * earlier Robolectric sandbox) is replaced, since its classes do not match this one's.
   */
  public static synchronized void install() {
    Provider present = Security.getProvider(NAME);
    if (present != null && present.getClass() == AndroidKeyStoreProvider.class) {
      return;
    }
    if (present != null) {
      Security.removeProvider(NAME);
    }
    Security.addProvider(new AndroidKeyStoreProvider());
  }

  private static final class Entry {
    final SecretKey key;
    final Date created = new Date();

    Entry(SecretKey key) {
      this.key = key;
    }
  }

  /** Builds the SPI objects directly, without reflection. */
  private static final class SpiService extends Provider.Service {
    private final Supplier<Object> factory;

    SpiService(Provider provider, String type, String algorithm, Class<?> implementation,
        Supplier<Object> factory) {
      super(provider, type, algorithm, implementation.getName(), null, null);
      this.factory = factory;
    }

    @Override
    public Object newInstance(Object constructorParameter) {
      return factory.get();
    }
  }

  /** Holds secret-key entries only; nothing is ever written to or read from a stream. */
  public static final class KeyStoreImpl extends KeyStoreSpi {
    @Override
    public void engineLoad(InputStream stream, char[] password) {
      // Nothing to load: the entries live in memory.
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
      throw new UnsupportedOperationException("AndroidKeyStore cannot be stored to a stream");
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
      Entry entry = KEYS.get(alias);
      return entry == null ? null : entry.key;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
        throws KeyStoreException {
      if (!(key instanceof SecretKey)) {
        throw new KeyStoreException("Only secret keys are kept");
      }
      KEYS.put(alias, new Entry((SecretKey) key));
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
        throws KeyStoreException {
      throw new KeyStoreException("Encoded key entries are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
      throw new KeyStoreException("Certificate entries are not supported");
    }

    @Override
    public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      Entry entry = KEYS.get(alias);
      return entry == null ? null : new Date(entry.created.getTime());
    }

    @Override
    public Enumeration<String> engineAliases() {
      return Collections.enumeration(KEYS.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public int engineSize() {
      return KEYS.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }
  }

  /**
   * Makes an AES key and keeps it under the KeyGenParameterSpec's alias, as the device does. It
   * must be initialised with such a spec.
   */
  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    private static final int DEFAULT_KEY_SIZE = 256;

    private KeyGenParameterSpec spec;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom random) {
      throw new IllegalStateException("A KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
      throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      if (!(params instanceof KeyGenParameterSpec)) {
        throw new InvalidAlgorithmParameterException(
            "Expected a KeyGenParameterSpec, got " + params);
      }
      KeyGenParameterSpec keySpec = (KeyGenParameterSpec) params;
      int size = keySpec.getKeySize() < 0 ? DEFAULT_KEY_SIZE : keySpec.getKeySize();
      if (size != 128 && size != 192 && size != 256) {
        throw new InvalidAlgorithmParameterException("Unsupported AES key size " + size);
      }
      this.spec = keySpec;
      this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected SecretKey engineGenerateKey() {
      if (spec == null) {
        throw new IllegalStateException("Not initialised");
      }
      int size = spec.getKeySize() < 0 ? DEFAULT_KEY_SIZE : spec.getKeySize();
      byte[] bytes = new byte[size / 8];
      random.nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(spec.getKeystoreAlias(), new Entry(key));
      return key;
    }
  }
}
