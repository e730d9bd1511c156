package app.gardevel;

import com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;
import javax.inject.Provider;

import fateinfo.FateInfoInMemoryDataSource;
import fateinfo.FateInfoUseCase;

/**
 * Builds a new GardeVelViewModel on every get(), taking a fresh value from each provider; the
 * factory keeps no view model itself.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GardeVelViewModelFactory implements Factory<GardeVelViewModel> {
  public final Provider<FateInfoUseCase> fateInfoUseCaseProvider;

  public final Provider<FateInfoInMemoryDataSource> fateInfoInMemoryDataSourceProvider;

  public GardeVelViewModelFactory(Provider<FateInfoUseCase> fateInfoUseCaseProvider,
      Provider<FateInfoInMemoryDataSource> fateInfoInMemoryDataSourceProvider) {
    this.fateInfoUseCaseProvider = fateInfoUseCaseProvider;
    this.fateInfoInMemoryDataSourceProvider = fateInfoInMemoryDataSourceProvider;
  }

  @Override
  public GardeVelViewModel get() {
    // Provider order must match the GardeVelViewModel constructor: the use case first, then the
    // in-memory data source.
    return newInstance(fateInfoUseCaseProvider.get(), fateInfoInMemoryDataSourceProvider.get());
  }

  public static GardeVelViewModelFactory create(
      Provider<FateInfoUseCase> fateInfoUseCaseProvider,
      Provider<FateInfoInMemoryDataSource> fateInfoInMemoryDataSourceProvider) {
    return new GardeVelViewModelFactory(fateInfoUseCaseProvider, fateInfoInMemoryDataSourceProvider);
  }

  /**
   * Static so callers that already hold both dependencies can build the view model without
   * providers.
   */
  public static GardeVelViewModel newInstance(FateInfoUseCase fateInfoUseCase,
      FateInfoInMemoryDataSource fateInfoInMemoryDataSource) {
    return new GardeVelViewModel(fateInfoUseCase, fateInfoInMemoryDataSource);
  }
}
