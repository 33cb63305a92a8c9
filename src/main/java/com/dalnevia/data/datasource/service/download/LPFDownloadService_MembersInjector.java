/*
 * Fills the three injected fields of an LPFDownloadService. injectMembers asks each stored
 * provider for one value and passes it to the matching static setter, which assigns the field
 * directly. Fields are set in a fixed order: data source, then user data source, then the
 * amplitude use case. The component's injectLPFDownloadService calls the static setters itself,
 * with values from its cached providers, and never creates an instance of this class.
 */
package com.dalnevia.data.datasource.service.download;

import com.dalnevia.data.datasource.DeaDataSource;
import com.dalnevia.data.datasource.UserDataSource;
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LPFDownloadService_MembersInjector implements MembersInjector<LPFDownloadService> {
  private final Provider<DeaDataSource.Local> dataSourceProvider;

  private final Provider<UserDataSource.Local> userDataSourceProvider;

  private final Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider;

  public LPFDownloadService_MembersInjector(Provider<DeaDataSource.Local> dataSourceProvider,
      Provider<UserDataSource.Local> userDataSourceProvider,
      Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.getDeaDownloadItemAmplitudesProvider = getDeaDownloadItemAmplitudesProvider;
  }

  /**
   * Same as calling the constructor. The providers are stored as given and are not called until
   * injectMembers runs.
   */
  public static MembersInjector<LPFDownloadService> create(
      Provider<DeaDataSource.Local> dataSourceProvider,
      Provider<UserDataSource.Local> userDataSourceProvider,
      Provider<GetDeaDownloadItemAmplitudes> getDeaDownloadItemAmplitudesProvider) {
    return new LPFDownloadService_MembersInjector(dataSourceProvider, userDataSourceProvider, getDeaDownloadItemAmplitudesProvider);
  }

  @Override
  public void injectMembers(LPFDownloadService instance) {
    // Each provider is asked once per call, so repeated injections share values only if the
    // providers cache them.
    injectDataSource(instance, dataSourceProvider.get());
    injectUserDataSource(instance, userDataSourceProvider.get());
    injectGetDeaDownloadItemAmplitudes(instance, getDeaDownloadItemAmplitudesProvider.get());
  }

  public static void injectDataSource(LPFDownloadService instance,
      DeaDataSource.Local dataSource) {
    // Assigns the field directly, so LPFDownloadService must expose it to this package. There is
    // no null check, so a null argument is stored as is.
    instance.dataSource = dataSource;
  }

  public static void injectUserDataSource(LPFDownloadService instance,
      UserDataSource.Local userDataSource) {
    instance.userDataSource = userDataSource;
  }

  public static void injectGetDeaDownloadItemAmplitudes(LPFDownloadService instance,
      GetDeaDownloadItemAmplitudes getDeaDownloadItemAmplitudes) {
    instance.getDeaDownloadItemAmplitudes = getDeaDownloadItemAmplitudes;
  }
}
