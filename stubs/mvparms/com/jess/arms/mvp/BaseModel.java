// Stand-in for the MVPArms library (com.jess.arms): a model holding the repository manager.
package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

public class BaseModel implements IModel {
    /** The app's models read the manager under both names. */
    protected IRepositoryManager mRepositoryManager, c;

    public BaseModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = c = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = c = null;
    }
}
