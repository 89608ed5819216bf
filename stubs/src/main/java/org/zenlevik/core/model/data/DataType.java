// TODO
package org.zenlevik.core.model.data;

import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.bean.Bean;

public interface DataType extends Core, Bean
{
}
